// Stands in for the app's REST API server: api/FollowedComicsApi.kt (the favorite tab's followed comics), the
// follow, unfollow and read-comics endpoints of api/ComicApi.kt, and api/ComicNotificationApi.kt.
package stubserver

/** What the favorite tab reads and changes. */
fun Router.favoriteRoutes() {
    followedComicsRoutes()
    comicFollowRoutes()
    comicNotificationRoutes()
}

/** api/FollowedComicsApi.kt: the user's followed comics, all of them or the first [State.followedComicsLimit] in an order. */
fun Router.followedComicsRoutes() {
    get("api/v5/follows/comics") { c -> RemoteFollowsComicsResponseV5(c.followedComics().map { c.followSummary(it) }) }
    get("api/v5/follows/comics/limited") { c ->
        val followed = c.followedComics()
        val sorted = when (c.query("order") ?: "update") {
            "update" -> followed.sortedByDescending { latestUpdate(it) }
            "read" -> followed.sortedByDescending { c.state.user.readTimestamps[it.id] ?: 0 }
            "ruby" -> followed.sortedBy { it.ruby }
            "follow" -> followed.sortedByDescending { c.state.user.followedTimestamps[it.id] ?: 0 }
            else -> throw ApiError(400, "order が不正です")
        }
        RemoteLimitedFollowsComicsResponseV3(sorted.take(c.state.followedComicsLimit).map { c.followSummary(it) }, followed.size.toLong())
    }
}

/** api/ComicApi.kt: following and unfollowing a comic, and the comics the user has read. */
fun Router.comicFollowRoutes() {
    post("api/v3/comics/{id}/follow") { c ->
        val comic = c.state.comic(c.path("id"))
        val user = c.state.user
        if (user.followedComicIds.add(comic.id)) user.followedTimestamps[comic.id] = nowSeconds()
        RemoteComicFollowResult(c.remoteComic(comic, user), null)
    }
    delete("api/v3/comics/{id}/follow") { c ->
        val comic = c.state.comic(c.path("id"))
        val user = c.state.user
        user.followedComicIds -= comic.id
        user.followedTimestamps -= comic.id
        user.ticketNotificationComicIds -= comic.id
        RemoteComicFollowResult(c.remoteComic(comic, user), null)
    }
    get("api/v2/follows/read_comics") { c ->
        val user = c.state.user
        // Read: any of its episodes opened; the most recently read first.
        val read = c.state.comics
            .filter { comic -> comic.episodes.any { (user.readStatus[it.id] ?: "unread") != "unread" } }
            .sortedByDescending { user.readTimestamps[it.id] ?: 0 }
        val trend = c.state.comics.sortedByDescending { comic -> comic.episodes.sumOf { c.likes(it) } }
        RemoteReadComicsResponseV2(
            RemoteReadComicsV3(c.url("images/banners/read_comics.png"), read.map { RemoteFollowMinimumComic(it.id in user.followedComicIds, c.minimumComic(it)) }),
            RemoteTrendComicsV2(
                c.url("images/banners/trend_comics.png"),
                trend.mapIndexed { i, comic -> RemoteTrendComicV2(c.minimumComic(comic), comic.episodes.sumOf { c.likes(it) }, i + 1) },
            ),
        )
    }
}

/** api/ComicNotificationApi.kt: the comic's ticket notification on or off. */
fun Router.comicNotificationRoutes() {
    post("api/v1/notifications/comics/{id}") { c ->
        val comic = c.state.comic(c.path("id"))
        if (c.requireForm("is_enabled").toBoolean()) c.state.user.ticketNotificationComicIds += comic.id
        else c.state.user.ticketNotificationComicIds -= comic.id
        Unit
    }
}

private fun Call.followedComics(): List<Comic> = state.user.followedComicIds.map { state.comic(it) }

/** A followed comic with its sort keys, what its latest update brought (episodes published that day) and its tickets. */
private fun Call.followSummary(comic: Comic): RemoteFollowMinimumComicSummaryV2 {
    val latest = latestUpdate(comic)
    val update = comic.episodes.filter { latest - it.publishTimestamp < 24 * 60 * 60 }
    val user = state.user
    return RemoteFollowMinimumComicSummaryV2(
        RemoteSortableComicV2(minimumComic(comic), comic.ruby, latest, user.followedTimestamps[comic.id], user.readTimestamps[comic.id]),
        RemoteComicUpdateSummary(
            coin = update.count { it.purchaseType == "coin" },
            ticket = update.count { it.purchaseType == "ticket" },
            free = update.count { it.purchaseType == "free" },
        ),
        if (comic.ticketMaximum == 0) null else user.comicTickets[comic.id].let {
            RemoteComicTicketSummary(it?.remain ?: comic.ticketMaximum, comic.ticketMaximum, it?.fullChargeTimestamp ?: 0)
        },
    )
}

data class RemoteSortableComicV2(
    val comic: RemoteMinimumComic,
    val ruby: String,
    val latestUpdateTimestamp: Long?,
    val followedTimestamp: Long?,
    val readTimestamp: Long?,
)
data class RemoteComicUpdateSummary(val coin: Int, val ticket: Int, val free: Int)
data class RemoteFollowMinimumComicSummaryV2(
    val comic: RemoteSortableComicV2,
    val comicUpdateSummary: RemoteComicUpdateSummary,
    val comicTicketSummary: RemoteComicTicketSummary?,
)
data class RemoteFollowsComicsResponseV5(val followComics: List<RemoteFollowMinimumComicSummaryV2>)
data class RemoteLimitedFollowsComicsResponseV3(val limitedFollowComics: List<RemoteFollowMinimumComicSummaryV2>, val allFollowComicCount: Long)
/** The app's missionAchievement: this server's follows complete no mission, so it is always null. */
data class RemoteComicFollowResult(val comic: RemoteComic, val missionAchievement: Any?)
data class RemoteFollowMinimumComic(val isFollowed: Boolean, val comic: RemoteMinimumComic)
data class RemoteReadComicsV3(val bannerImageUrl: String, val comics: List<RemoteFollowMinimumComic>)
data class RemoteTrendComicsV2(val bannerImageUrl: String, val comics: List<RemoteTrendComicV2>)
data class RemoteReadComicsResponseV2(val readComics: RemoteReadComicsV3, val trendComics: RemoteTrendComicsV2)
