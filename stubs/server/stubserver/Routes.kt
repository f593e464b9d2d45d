// Stands in for the app's REST API server: its endpoints, one function per Retrofit interface of src/main/java/api,
// each handler reading and changing the State and building the Wire.kt shapes.
package stubserver

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

fun Router.apiRoutes() {
    authRoutes()
    healthRoutes()
    userStatsRoutes()
    comicRoutes()
    serializationRoutes()
    activityRoutes()
    giftRoutes()
    discoveryRoutes()
    comicSearchRoutes()
    tagRoutes()
    homeRoutes()
    onboardingRoutes()
    missionRoutes()
    yellRoutes()
    takeoverRoutes()
    authorRoutes()
    dalreroRoutes()
    stampRallyRoutes()
    favoriteRoutes()
    comicDetailRoutes()
    episodeRoutes()
    profileRoutes()
    featureRoutes()
    rankingRoutes()
    horoscopeRoutes()
    historyRoutes()
    viewerRoutes()
    announcementRoutes()
    purchaseRoutes()
    applicationRoutes()
    serialCodeRoutes()
    commentHistoryRoutes()
    achievementRoutes()
    limitedCoinRoutes()
    promotionRoutes()
}

/** api/AuthApi.kt */
fun Router.authRoutes() {
    post("api/v1/auth/me") { c ->
        c.state.authenticatedDevices += c.requireForm("device_id")
        Unit
    }
}

/** api/HealthApi.kt: answers State.healthStatus; 503 carries the schedule that the app's Error.Maintenance reads. */
fun Router.healthRoutes() {
    get("api/health") { c ->
        val s = c.state
        when (s.healthStatus) {
            in 200..299 -> Reply(s.healthStatus)
            503 -> throw ApiError(503, s.maintenanceMessage, mapOf("schedule" to s.maintenanceSchedule))
            412 -> throw ApiError(412, s.forceUpdateMessage)
            else -> throw ApiError(s.healthStatus, "status ${s.healthStatus}")
        }
    }
}

/** api/UserStatsApi.kt */
fun Router.userStatsRoutes() {
    get("api/v2/stats") { c ->
        val u = c.state.user
        RemoteUserStatsV2(
            profile = RemoteUserProfile(u.nickname, u.hasName, u.userHash, u.createdTimestamp),
            bonusTicket = u.bonusTicket,
            bonusTicketInformation = u.bonusTicketInformation,
            yell = u.yell,
            coin = u.coin.toLong(),
            rewardCoin = u.rewardCoin.toLong(),
            rewardCoinExpireDate = u.rewardCoinExpireDate,
            winApplicationMessage = u.winApplicationMessage,
            hasWinApplication = u.hasWinApplication,
            limitedCoin = u.limitedCoin,
            limitedCoinCoverComic = c.state.comics.count { it.limitedCoinCovered },
        )
    }
    get("api/v1/stats/coins") { c -> RemoteUserCoin(c.state.user.rewardCoin, c.state.user.coin) }
}

/** api/ComicApi.kt */
fun Router.comicRoutes() {
    get("api/v4/comics/{id}") { c -> c.comicDetail(c.state.comic(c.path("id")), c.userOfHash()) }
}

/** The signed-in user, unless the request's user_hash names someone else (then no user data in the answer). */
fun Call.userOfHash(): User? = state.user.takeIf { query("user_hash").let { hash -> hash == null || hash == it.userHash } }

fun nowSeconds(): Long = System.currentTimeMillis() / 1000

fun Call.comicDetail(comic: Comic, user: User?): RemoteComicDetail {
    val episodes = comic.episodes.map { remoteEpisode(comic, it, user) }
    return RemoteComicDetail(
        comic = remoteComic(comic, user),
        suggestedEpisodes = suggestedEpisodes(comic, user).map { (title, index) -> RemoteSuggestedEpisode(title, episodes[index]) },
        episodes = episodes,
        stamprallyBanners = emptyList(),
        limitedCoin = if (user != null && comic.limitedCoinCovered) user.limitedCoin else 0,
        magazine = comic.magazine,
        nextUpdate = comic.nextUpdate,
        comicDetailBanners = emptyList(),
        initialEpisodeSortType = comic.initialEpisodeSortType,
        comicTicketSummary = if (user == null || comic.ticketMaximum == 0) null else user.comicTickets[comic.id].let {
            RemoteComicTicketSummary(it?.remain ?: comic.ticketMaximum, comic.ticketMaximum, it?.fullChargeTimestamp ?: 0)
        },
        isComicTicketNotificationEnabled = user != null && comic.id in user.ticketNotificationComicIds,
    )
}

/** Where to go on reading: the episode being read, else the one after the last one finished, else the first. */
private fun suggestedEpisodes(comic: Comic, user: User?): List<Pair<String, Int>> {
    if (user == null || comic.episodes.isEmpty()) return emptyList()
    val last = comic.episodes.indexOfLast { user.readStatus[it.id].let { s -> s == "reading" || s == "finish" } }
    return when {
        last < 0 -> listOf("第1話から読む" to 0)
        user.readStatus[comic.episodes[last].id] == "reading" -> listOf("続きを読む" to last)
        last + 1 < comic.episodes.size -> listOf("次の話を読む" to last + 1)
        else -> emptyList()
    }
}

fun Call.remoteComic(comic: Comic, user: User?): RemoteComic {
    val authors = comic.authorIds.map { state.author(it) }
    val image = url("images/comics/${comic.id}.png")
    return RemoteComic(
        id = comic.id,
        title = comic.title,
        ruby = comic.ruby,
        author = authors.joinToString(" / ") { it.name },
        authorProfileImageUrl = authors.firstOrNull()?.let { authorIcon(it) },
        summary = comic.summary,
        description = comic.description,
        publishDate = date(comic.publishTimestamp),
        publishTimestamp = comic.publishTimestamp,
        imageUrl = image,
        thumbnailImageUrl = url("images/comics/${comic.id}_thumbnail.png"),
        totalLike = comic.episodes.sumOf { likes(it).toLong() },
        episodeCount = comic.episodes.size.toLong(),
        ticketEpisodeCount = comic.episodes.count { it.purchaseType == "ticket" }.toLong(),
        isFollowed = user != null && comic.id in user.followedComicIds,
        updateDay = comic.updateDay,
        tags = comic.tags,
        shareUrl = url("comics/${comic.id}"),
        shareMessage = "「${comic.title}」を読んでいます",
        latestUpdatedTimestamp = comic.episodes.maxOfOrNull { it.publishTimestamp } ?: comic.publishTimestamp,
        nextUpdateTimestamp = comic.nextUpdateTimestamp,
        authors = authors.map { RemoteAuthorShrink(it.id, it.name, it.ruby, authorIcon(it), it.description) },
        ogImageUrl = image,
    )
}

fun Call.remoteEpisode(comic: Comic, episode: Episode, user: User?): RemoteEpisode {
    val authors = comic.authorIds.map { state.author(it) }
    val sequence = comic.episodes.indexOf(episode) + 1
    return RemoteEpisode(
        id = episode.id,
        comicId = comic.id,
        comicTitle = comic.title,
        sequence = sequence,
        numberingTitle = "第${sequence}話",
        title = episode.title,
        author = authors.joinToString(" / ") { it.name },
        authorProfileImageUrl = authors.firstOrNull()?.let { authorIcon(it) },
        authorComment = episode.authorComment,
        imageUrl = url("images/episodes/${episode.id}.png"),
        endHeaderImageUrl = url("images/episodes/${episode.id}_end.png"),
        publishDate = date(episode.publishTimestamp),
        purchaseType = episode.purchaseType,
        purchaseCoin = episode.purchaseCoin,
        label = episode.label,
        totalLike = likes(episode),
        totalComment = episode.totalComment,
        startPage = episode.startPage,
        userEpisode = user?.let {
            val status = it.readStatus[episode.id] ?: "unread"
            RemoteUserEpisode(episode.id, episode.id in it.likedEpisodeIds, status != "unread", status, it.rentals[episode.id]?.takeIf { end -> end > nowSeconds() })
        },
        sortOrder = sequence,
        volume = null,
        isLimited = false,
        isUp = false,
    )
}

/** Everyone else's likes plus this server's user's own (the first and the additional ones). */
fun Call.likes(episode: Episode): Int =
    episode.totalLike + (if (episode.id in state.user.likedEpisodeIds) 1 else 0) + (state.user.additionalLikes[episode.id] ?: 0)

fun Call.authorIcon(author: Author): String = url("images/authors/${author.id}.png")

/** Epoch seconds -> "2024/04/05" (Japan time). */
fun date(epochSeconds: Long): String =
    SimpleDateFormat("yyyy/MM/dd").apply { timeZone = TimeZone.getTimeZone("Asia/Tokyo") }.format(Date(epochSeconds * 1000))
