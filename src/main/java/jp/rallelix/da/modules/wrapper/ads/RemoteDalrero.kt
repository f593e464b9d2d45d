/*
 * Immutable record of one posted message with its author fields, an optional episode title, a
 * posting timestamp and a spoiler flag.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteDalrero(
    val id: String,
    val userId: String,
    val nickname: String,
    val message: String,
    val episodeNumberingTitle: String?,
    val postedTimestamp: Long,
    val isSpoiler: Boolean
)
