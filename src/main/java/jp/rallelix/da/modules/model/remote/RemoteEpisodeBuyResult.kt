/*
 * Holds, as one immutable value, the user stats, comic, episode and its pages, together with start
 * and end promotion lists, the neighbouring episodes and an advertisement count.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteComic
import jp.rallelix.da.modules.wrapper.ads.RemoteEpisode
import jp.rallelix.da.modules.wrapper.ads.RemoteEpisodePage
import jp.rallelix.da.modules.wrapper.ads.RemoteComicPromotion
import jp.rallelix.da.modules.wrapper.ads.RemoteEpisodeShrink
import jp.rallelix.da.modules.wrapper.ads.RemoteComicTicketSummary

/**
 * The previous and next episodes and the ticket summary are nullable, so callers must handle their
 * absence, and equality compares all ten fields.
 */
data class RemoteEpisodeBuyResult(
  val stats: RemoteUserStats,
  val comic: RemoteComic,
  val episode: RemoteEpisode,
  val pages: List<RemoteEpisodePage>,
  val startPromotions: List<RemoteComicPromotion>,
  val endPromotions: List<RemoteComicPromotion>,
  val previousEpisode: RemoteEpisodeShrink?,
  val nextEpisode: RemoteEpisodeShrink?,
  val advertisementCount: Int,
  val comicTicketSummary: RemoteComicTicketSummary?,
)
