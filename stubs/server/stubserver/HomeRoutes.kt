// Stands in for the app's REST API server: the home tab's endpoints (api/ComicHistoryApi, ComicApi.getComicRecommend,
// FeatureApi.getNewcomerFeature, AnnouncementApi.getPersonalAnnouncementsLatest), its part of
// the state, and the JSON shapes of the home layout (each mirroring the app's Remote* model of the same name).
package stubserver

/** What the home shows: its sections (each sorted by sortOrder in the app), the features they name, the announcements. */
class Home(
    /** what GET api/v4/home answers: 200, or an error status with its message */
    var status: Int = 200,
    val layoutPattern: String? = null,
    val sections: List<Section> = emptyList(),
    val newcomerFeatures: List<Feature> = emptyList(),
    val announcements: List<Announcement> = emptyList(),
    /** the announcement sent to this user alone; null when there is none */
    val personalAnnouncementId: String? = null,
)

/**
 * One section of the home. [type] names its list in the layout (banner, abj, recommendTag, twoColumn, topic, trend,
 * personalized, readTrial, multipleRanking, largeBanners, navigation, imageBanners, smallBanners, advertised,
 * announcement, newcomerFeature, magazine); the other fields are read as that type needs.
 */
class Section(
    val type: String = "",
    val layoutId: String = "",
    val sortOrder: Float = 0f,
    val backgroundColor: String? = null,
    val title: String = "",
    /** twoColumn, advertised, magazine: the comics shown; readTrial: its comic */
    val comicIds: List<String> = emptyList(),
    val banners: List<BannerSeed> = emptyList(),
    /** twoColumn: its feature; newcomerFeature: the feature; topic: the topic; announcement: the announcement; navigation: the stamp rally */
    val id: String = "",
    /** twoColumn and newcomerFeature: "horizontal" or "vertical" */
    val scrollType: String = "horizontal",
    val peekCount: Int = 4,
    /** personalized: history, recommend_comics or personal_announcement */
    val personalizedType: String = "",
    /** trend: its message; topic: its description; readTrial: its closing message; navigation: the stamp rally's balloon; announcement: high, normal or low */
    val message: String = "",
    /** topic: where it leads */
    val link: String = "",
)

class BannerSeed(val id: String = "", val link: String = "", val width: Float = 375f, val height: Float = 256f)

class Feature(val id: String = "", val title: String = "", val comicIds: List<String> = emptyList())

/** [personal]: sent to this user alone (the personal announcements), else one of the common ones. */
class Announcement(val id: String = "", val title: String = "", val categoryType: String = "", val categoryName: String = "", val startAt: Int = 0, val personal: Boolean = false)

data class RemoteHomeBanner(val id: String, val imageUrl: String, val link: RemoteLink)
data class RemoteComicTagRecommended(val title: String, val tags: List<RemoteComicTag>)
data class RemoteHomeTwoColumnV2(val title: String, val comics: List<RemoteMinimumComic>, val scrollType: String, val featureId: String)
data class RemoteHomeTopic(val id: String, val title: String?, val imageUrl: String, val link: RemoteLink, val description: String?)
data class RemoteTrendComicV2(val comic: RemoteMinimumComic, val trendCount: Int, val rank: Int)
data class RemoteTrendV2(val title: String, val message: String, val trendComics: List<RemoteTrendComicV2>)
data class RemoteHomeLayoutPersonalizedContents(val title: String, val type: String)
data class RemoteReadTrialV2(val comic: RemoteMinimumComic, val episode: RemoteMinimumEpisode, val title: String, val finishMessage: String, val pages: List<RemoteEpisodePage>)
data class RemoteRankingRankV3(val rank: Int, val score: Long, val comic: RemoteMinimumComic)
data class RemoteRankingV3(val title: String, val ranks: List<RemoteRankingRankV3>)
data class RemoteMultipleRankingV2(val title: String, val rankings: List<RemoteRankingV3>)
data class RemoteNavigation(val stamprallySheetId: String?, val stamprallyBalloonStr: String?)
data class RemoteAdvertisedComicV2(val id: String, val comic: RemoteMinimumComic, val adImage: RemoteImage)
data class RemoteAdvertisedComicContentsV2(val title: String, val advertisedComics: List<RemoteAdvertisedComicV2>)
data class RemoteAsyncNewcomerFeatureContents(val newcomerFeatureId: String, val scrollType: String)
data class RemoteSimulMagazinePickup(val whiteLogoImage: RemoteImage, val backgroundColor: String, val frameImage: RemoteImage, val magazine: RemoteComicMagazine, val comic: RemoteMinimumComic)
data class RemoteSimulMagazinePickupContents(val title: String, val simulMagazinePickups: List<RemoteSimulMagazinePickup>)

/** Every list of the home layout; a section of each kind is {layoutId, sortOrder, contents, backgroundColor} (+ peekCount). */
data class RemoteHomeLayout(
    val layoutPattern: String?,
    val bannerLayouts: List<Map<String, Any?>>,
    val abjLayouts: List<Map<String, Any?>>,
    val recommendTagLayouts: List<Map<String, Any?>>,
    val twoColumnLayouts: List<Map<String, Any?>>,
    val topicLayouts: List<Map<String, Any?>>,
    val trendLayouts: List<Map<String, Any?>>,
    val asyncPersonalizedComicLayouts: List<Map<String, Any?>>,
    val readTrialLayouts: List<Map<String, Any?>>,
    val multipleRankingLayouts: List<Map<String, Any?>>,
    val largeBannerLayouts: List<Map<String, Any?>>,
    val navigationLayouts: List<Map<String, Any?>>,
    val imageBannerLayouts: List<Map<String, Any?>>,
    val smallBannerLayouts: List<Map<String, Any?>>,
    val advertisedComicLayouts: List<Map<String, Any?>>,
    val announcementLayouts: List<Map<String, Any?>>,
    val asyncNewcomerFeatureLayouts: List<Map<String, Any?>>,
    val magazineLayouts: List<Map<String, Any?>>,
)

fun Router.homeRoutes() {
    get("api/v4/home") { c -> c.homeLayout(c.query("group")) }
    get("api/v2/histories/recent_comics") { c ->
        // the comics of the episodes read, the one read last first
        val comics = c.state.user.readStatus.keys.reversed().mapNotNull { id -> c.state.comics.firstOrNull { comic -> comic.episodes.any { it.id == id } } }
        RemoteComicHistory("最近読んだ作品", comics.distinct().map { c.comicShrink(it) })
    }
    get("api/v1/comics/recommend") { c ->
        val unfollowed = c.state.comics.filter { it.id !in c.state.user.followedComicIds }
        RemoteComicRecommend("あなたへのおすすめ", unfollowed.map { c.comicShrink(it) }, "unfollowed")
    }
    get("api/v1/newcomer_features/{id}") { c ->
        val feature = c.state.home.newcomerFeatures.firstOrNull { it.id == c.path("id") } ?: throw ApiError(404, "特集が見つかりません")
        RemoteNewcomerFeature(feature.title, feature.comicIds.map { c.comicShrink(c.state.comic(it)) }, feature.id)
    }
    get("api/v1/personal_announcements/latest") { c ->
        val id = c.state.home.personalAnnouncementId ?: throw ApiError(404, "お知らせはありません")
        RemoteAnnouncementContents(c.announcement(id), "normal")
    }
}

data class RemoteComicHistory(val title: String, val comics: List<RemoteComicShrink>)
data class RemoteComicRecommend(val title: String, val comics: List<RemoteComicShrink>, val recommendType: String?)
data class RemoteNewcomerFeature(val title: String, val comics: List<RemoteComicShrink>, val newcomerFeatureId: String)

fun Call.homeLayout(group: String?): RemoteHomeLayout {
    val home = state.home
    if (home.status != 200) throw ApiError(home.status, "ホームを読み込めませんでした")
    val byType = home.sections.groupBy { it.type }
    fun list(type: String) = byType[type].orEmpty().map { s ->
        mapOf("layoutId" to s.layoutId, "sortOrder" to s.sortOrder, "contents" to contents(s), "backgroundColor" to s.backgroundColor, "peekCount" to s.peekCount)
    }
    return RemoteHomeLayout(
        home.layoutPattern ?: group, list("banner"), list("abj"), list("recommendTag"), list("twoColumn"), list("topic"),
        list("trend"), list("personalized"), list("readTrial"), list("multipleRanking"), list("largeBanners"), list("navigation"),
        list("imageBanners"), list("smallBanners"), list("advertised"), list("announcement"), list("newcomerFeature"), list("magazine"),
    )
}

/** A section's contents, in the shape of its kind. */
private fun Call.contents(s: Section): Any? {
    val comics = s.comicIds.map { state.comic(it) }
    return when (s.type) {
        "banner" -> s.banners.map { RemoteHomeBanner(it.id, url("images/banners/${it.id}.png"), RemoteLink(it.link, "in_app_page", null)) }
        "largeBanners", "imageBanners", "smallBanners" -> s.banners.map {
            RemoteBannerV2(it.id, url("images/banners/${it.id}.png"), RemoteRatio(it.width, it.height), RemoteLink(it.link, "in_app_page", null))
        }
        "recommendTag" -> RemoteComicTagRecommended(s.title, state.comics.flatMap { it.tags }.distinctBy { it.id })
        "twoColumn" -> RemoteHomeTwoColumnV2(s.title, comics.map { minimumComic(it) }, s.scrollType, s.id)
        "topic" -> RemoteHomeTopic(s.id, s.title, url("images/topics/${s.id}.png"), RemoteLink(s.link, "in_app_page", null), s.message)
        "trend" -> RemoteTrendV2(s.title, s.message, byLikes().mapIndexed { i, c -> RemoteTrendComicV2(minimumComic(c), c.episodes.sumOf { likes(it) }, i + 1) })
        "personalized" -> RemoteHomeLayoutPersonalizedContents(s.title, s.personalizedType)
        "readTrial" -> comics.first().let { comic ->
            val episode = comic.episodes.first()
            RemoteReadTrialV2(minimumComic(comic), RemoteMinimumEpisode(episode.id, episode.title), s.title, s.message,
                (1..3).map { RemoteEpisodePage(it, url("images/episodes/${episode.id}/$it.png")) })
        }
        "multipleRanking" -> RemoteMultipleRankingV2(s.title, listOf(
            ranking("総合", byLikes()) { c -> c.episodes.sumOf { likes(it).toLong() } },
            ranking("新作", state.comics.sortedByDescending { it.publishTimestamp }) { it.publishTimestamp },
        ))
        "navigation" -> RemoteNavigation(s.id.ifEmpty { null }, s.message.ifEmpty { null })
        "advertised" -> RemoteAdvertisedComicContentsV2(s.title, comics.map {
            RemoteAdvertisedComicV2("ad_${it.id}", minimumComic(it), RemoteImage(url("images/ads/${it.id}.png"), 240, 240))
        })
        "announcement" -> RemoteAnnouncementContents(announcement(s.id), s.message)
        "newcomerFeature" -> RemoteAsyncNewcomerFeatureContents(s.id, s.scrollType)
        "magazine" -> RemoteSimulMagazinePickupContents(s.title, comics.mapNotNull { c ->
            c.magazine?.let { RemoteSimulMagazinePickup(RemoteImage(url("images/magazines/${it.id}_logo.png"), 160, 48), "#4BB687", RemoteImage(url("images/magazines/${it.id}_frame.png"), 240, 320), it, minimumComic(c)) }
        })
        else -> null
    }
}

private fun Call.byLikes() = state.comics.sortedByDescending { c -> c.episodes.sumOf { likes(it) } }

private fun Call.ranking(title: String, comics: List<Comic>, score: (Comic) -> Long) =
    RemoteRankingV3(title, comics.mapIndexed { i, c -> RemoteRankingRankV3(i + 1, score(c), minimumComic(c)) })

fun Call.announcement(id: String): RemoteAnnouncement {
    val a = state.home.announcements.firstOrNull { it.id == id } ?: throw ApiError(404, "お知らせが見つかりません")
    return RemoteAnnouncement(a.id, a.title, RemoteAnnouncementCategory(a.categoryType, a.categoryName, "#0CC3DC"), a.startAt, date(a.startAt.toLong()), url("announcements/${a.id}"))
}

fun Call.minimumComic(comic: Comic) = RemoteMinimumComic(
    comic.id, comic.title, comic.summary,
    RemoteImage(url("images/comics/${comic.id}.png"), 750, 468), RemoteImage(url("images/comics/${comic.id}_thumbnail.png"), 240, 240),
)

fun Call.comicShrink(comic: Comic): RemoteComicShrink {
    val c = remoteComic(comic, state.user)
    return RemoteComicShrink(
        c.id, c.title, c.ruby, c.summary, c.publishDate, c.publishTimestamp, c.thumbnailImageUrl, c.updateDay, c.totalLike,
        c.episodeCount, c.ticketEpisodeCount, c.tags, c.latestUpdatedTimestamp, c.nextUpdateTimestamp, c.authors, c.imageUrl,
    )
}
