/*
 * Bundles a sortable comic with its colour assets, a count message and three unread summaries of
 * one shared type, split by ticket, coin and free.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteSortableComic

data class RemoteFollowMinimumComicSummary(
  val comic: RemoteSortableComic,
  val colorAssets: RemoteColorAssets,
  val countMessage: String,
  val unreadTicketSummary: RemoteUnreadEpisodeSummaryV2,
  val unreadCoinSummary: RemoteUnreadEpisodeSummaryV2,
  val unreadFreeSummary: RemoteUnreadEpisodeSummaryV2,
) {

  /**
   * Both colours are nullable strings, and no format is checked here.
   */
  data class RemoteColorAssets(
    val highlightBackgroundColor: String?,
    val highlightFontColor: String?,
  )
}
