/*
 * Pairs one favorited comic with its update summary and its optional ticket summary, all converted
 * from the remote follow summary.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.wrapper.ads.RemoteFollowMinimumComicSummaryV2

data class FavoriteComicSummary(
    val comic: ComicShrinkFavorite,
    /**
     * 更新サマリ
     */
    val comicUpdateSummary: ComicUpdateSummary,
    /**
     * チケットサマリ
     */
    val comicTicketSummary: ComicTicketSummary?,
) {
    /**
     * The ticket summary is converted only when the remote one is present, so a null stays null.
     */
    constructor(remote: RemoteFollowMinimumComicSummaryV2) : this(
        ComicShrinkFavorite(remote.comic),
        ComicUpdateSummary(remote.comicUpdateSummary),
        remote.comicTicketSummary?.let { ComicTicketSummary(it) },
    )
}
