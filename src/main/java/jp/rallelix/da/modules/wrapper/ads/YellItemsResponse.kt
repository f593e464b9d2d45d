/*
 * Immutable response holder; the two message fields may be null, while the count, flag and list
 * are always present.
 */
package jp.rallelix.da.modules.wrapper.ads

data class YellItemsResponse(
    val yell: Long,
    val winApplicationMessage: String?,
    val hasWinApplication: Boolean,
    val yellItems: List<RemoteYellItem>,
    val nextResultAnnouncement: String?
)
