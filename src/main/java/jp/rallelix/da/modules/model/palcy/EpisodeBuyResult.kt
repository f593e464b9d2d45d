/*
 * Holds what a reader gets after buying an episode: comic, episode, its pages, start and end
 * promotions, links to the neighbouring episodes, an ad count and an optional ticket summary. The
 * secondary constructor turns the remote V2 result into these Parcelable models and tags each
 * promotion with its position. The getters derive the display order and whether this is the last
 * episode.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteEpisodeBuyResultV2
import kotlinx.parcelize.Parcelize

@Parcelize
data class EpisodeBuyResult(
    val comic: Comic,
    val episode: Episode,
    val pages: List<EpisodePage>,
    val startPromotions: List<ComicPromotion>,
    val endPromotions: List<ComicPromotion>,
    val previousEpisode: EpisodeShrink?,
    val nextEpisode: EpisodeShrink?,
    val advertisementCount: Int,
    val comicTicketSummary: ComicTicketSummary?
) : Parcelable {
    /**
     * Missing neighbour episodes or a missing ticket summary stay null rather than being built
     * from empty data.
     */
    constructor(remote: RemoteEpisodeBuyResultV2) : this(
        Comic(remote.comic),
        Episode(remote.episode),
        remote.pages.map { EpisodePage(it) },
        remote.startPromotions.map { ComicPromotion(it, ComicPromotion.Position.START) },
        remote.endPromotions.map { ComicPromotion(it, ComicPromotion.Position.END) },
        remote.previousEpisode?.let { EpisodeShrink(it) },
        remote.nextEpisode?.let { EpisodeShrink(it) },
        remote.advertisementCount,
        remote.comicTicketSummary?.let { ComicTicketSummary(it) }
    )

    /**
     * Builds a new list on every access, ascending by sortOrder; the sort is stable, so promotions
     * with equal sortOrder keep their remote order.
     */
    val sortedStartPromotions: List<ComicPromotion> get() = startPromotions.sortedWith { lhs, rhs -> compareValues(lhs.sortOrder, rhs.sortOrder) }
    val sortedEndPromotions: List<ComicPromotion> get() = endPromotions.sortedWith { lhs, rhs -> compareValues(lhs.sortOrder, rhs.sortOrder) }
    /**
     * The episode counts as latest only when the remote sent no next episode.
     */
    val isLatestEpisode: Boolean get() = nextEpisode == null
}
