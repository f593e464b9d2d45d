/*
 * Holds everything that comes back together for a bought episode: user stats, comic, episode, its
 * pages, and separate start and end promotion lists.
 */
package jp.rallelix.da.modules.wrapper.ads

/**
 * The neighbouring episodes and the ticket summary are nullable and must be checked, and nothing
 * here stops any list from being empty.
 */
data class RemoteEpisodeBuyResultV2(
    val stats: RemoteUserStatsV2,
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
