/*
 * Holds one exchangeable item as immutable values; only the deadline date and the remaining count
 * may be null.
 */
package jp.rallelix.da.modules.wrapper.ads

import java.util.Date

data class RemoteYellItem(
    val id: String,
    val name: String,
    val description: String,
    val exchangeType: String,
    val imageUrl: String,
    val thumbnailImageUrl: String,
    val yell: Long,
    val applicationDeadlineDate: Date?,
    val remainCount: Long?,
    val information: List<KeyValue>,
    val sortOrder: Int,
    val resultsAnnouncementAt: String
)
