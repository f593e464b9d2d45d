/*
 * Builds the comic detail screen model from a RemoteComicDetail, turning each remote list and
 * optional part into its local model type in the secondary constructor. Derived properties then
 * answer display questions from the stored values: whether limited coins exist, whether any update
 * text can be shown, and the banners in sortOrder order.
 */
package jp.rallelix.da.modules.model.palcy.comic

import java.util.Locale
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.ComicTicketSummary
import jp.rallelix.da.modules.model.palcy.Episode
import jp.rallelix.da.modules.model.palcy.EpisodeSuggested
import jp.rallelix.da.modules.model.palcy.StamprallyBanner
import jp.rallelix.da.modules.wrapper.ads.RemoteComicDetail
import model.dalrero.ComicDetailBanner

data class ComicDetail(
    val comic: Comic,
    val suggestedEpisodes: List<EpisodeSuggested>,
    val episodes: List<Episode>,
    val stamprallyBanners: List<StamprallyBanner>,
    val limitedCoin: Int,
    val magazine: ComicMagazine?,
    val defaultOrder: ComicEpisodesOrder,
    val nextUpdate: String?,
    private val banners: List<ComicDetailBanner>,
    val comicTicketSummary: ComicTicketSummary?,
    val isComicTicketNotificationEnabled: Boolean,
) {

    /**
     * True only for a positive count, so both zero and negative limitedCoin count as none.
     */
    val hasLimitedCoin: Boolean
        get() = limitedCoin > 0

    /**
     * A null, empty or whitespace-only nextUpdate still gives true when the comic's updateDay is
     * non-blank.
     */
    val hasUpdateText: Boolean
        get() = !nextUpdate.isNullOrBlank() || comic.updateDay.isNotBlank()

    /**
     * The sort type is uppercased with Locale.ROOT, so "desc" matches DESC whatever the device
     * locale.
     */
    constructor(remote: RemoteComicDetail) : this(
        comic = Comic(remote.comic),
        suggestedEpisodes = remote.suggestedEpisodes.map { EpisodeSuggested(it) },
        episodes = remote.episodes.map { Episode(it) },
        stamprallyBanners = remote.stamprallyBanners.map { StamprallyBanner(it) },
        limitedCoin = remote.limitedCoin,
        magazine = remote.magazine?.let { ComicMagazine(it) },
        // Unknown sort types fall back to the default order
        defaultOrder = remote.initialEpisodeSortType.uppercase(Locale.ROOT).let { value ->
            ComicEpisodesOrder.values().find { it.name == value } ?: ComicEpisodesOrder.default
        },
        nextUpdate = remote.nextUpdate,
        banners = remote.comicDetailBanners.map(::ComicDetailBanner),
        comicTicketSummary = remote.comicTicketSummary?.let { ComicTicketSummary(it) },
        isComicTicketNotificationEnabled = remote.isComicTicketNotificationEnabled,
    )

    /**
     * Sorted again on every access; sortedBy is stable, so banners with equal sortOrder keep their
     * remote order.
     */
    val sortedBanners: List<ComicDetailBanner>
        get() = banners.sortedBy { it.sortOrder }
}
