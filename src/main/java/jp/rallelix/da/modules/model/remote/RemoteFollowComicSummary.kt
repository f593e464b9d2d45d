/*
 * Holds one followed comic with display extras; every other field defaults, so a comic alone
 * yields an empty countMessage, a false isUpdated and default unread summaries.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteComicShrink

/**
 * フォロー中の作品に関するレスポンス
 */
data class RemoteFollowComicSummary(
    val comic: RemoteComicShrink,
    val colorAssets: RemoteColorAssets = RemoteColorAssets(),
    val countMessage: String = "",
    val isUpdated: Boolean = false,
    val unreadTicketSummary: RemoteUnreadEpisodeSummary = RemoteUnreadEpisodeSummary(),
    val unreadCoinSummary: RemoteUnreadEpisodeSummary = RemoteUnreadEpisodeSummary(),
    val unreadFreeSummary: RemoteUnreadEpisodeSummary = RemoteUnreadEpisodeSummary()
) {
    /**
     * Both colour strings default to null, so either may be absent.
     */
    data class RemoteColorAssets(
        val highlightBackgroundColor: String? = null,
        val highlightFontColor: String? = null
    )
}
