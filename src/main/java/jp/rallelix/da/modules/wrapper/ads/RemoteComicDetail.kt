/*
 * Immutable holder that bundles a comic with its episode lists, banners, coin count, sort type and
 * ticket data; magazine, nextUpdate and comicTicketSummary may be null.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteComicDetail(
    val comic: RemoteComic,
    val suggestedEpisodes: List<RemoteSuggestedEpisode>,
    val episodes: List<RemoteEpisode>,
    val stamprallyBanners: List<RemoteStamprallyBanner>,
    val limitedCoin: Int,
    val magazine: RemoteComicMagazine?,
    val nextUpdate: String?,
    val comicDetailBanners: List<RemoteComicDetailBanner>,
    val initialEpisodeSortType: String,
    val comicTicketSummary: RemoteComicTicketSummary?,
    val isComicTicketNotificationEnabled: Boolean,
)
