// Stands in for the app's REST API server: api/EpisodeApi.kt (buying an episode and reading it). Reading an
// episode takes nothing when it is free, bought or rented; else a comic ticket, a bonus ticket, or its price in
// coins (reward coins first), and the server refuses when none of these is enough.
package stubserver

import com.google.gson.annotations.SerializedName

data class RemoteEpisodeShrink(
    val id: String,
    val comicId: String,
    val sequence: Long,
    val numberingTitle: String,
    val title: String,
    val author: String,
    val authorProfileImageUrl: String?,
    val authorComment: String?,
    val imageUrl: String,
    val endHeaderImageUrl: String,
    val publishDate: String,
    val purchaseType: String,
    val purchaseCoin: Long,
    val label: String,
    val startPage: String,
)

data class RemoteVideoReward(val isAvailable: Boolean, val image: RemoteImage)

data class RemoteEpisodeBuyConfirmV2(
    @SerializedName("user_purchase_status") val userPurchaseStatus: String,
    @SerializedName("stats") val stats: RemoteUserStatsV2,
    @SerializedName("episode") val episode: RemoteEpisodeShrink,
    @SerializedName("comic") val comic: RemoteMinimumComic,
    @SerializedName("video_reward") val videoReward: RemoteVideoReward?,
    @SerializedName("enable_limited_coin") val enableLimitedCoin: Int,
    @SerializedName("ticket_type") val ticketType: String?,
    @SerializedName("receivable_bonus_ticket") val receivableBonusTicket: Int,
    @SerializedName("comic_ticket_summary") val comicTicketSummary: RemoteComicTicketSummary?,
)

data class RemoteEpisodeBuyResultV2(
    val stats: RemoteUserStatsV2,
    val comic: RemoteComic,
    val episode: RemoteEpisode,
    val pages: List<RemoteEpisodePage>,
    val startPromotions: List<Any>,
    val endPromotions: List<Any>,
    val previousEpisode: RemoteEpisodeShrink?,
    val nextEpisode: RemoteEpisodeShrink?,
    val advertisementCount: Int,
    val comicTicketSummary: RemoteComicTicketSummary?,
)

data class RemoteEpisodeContents(val pages: List<RemoteEpisodePage>)

/** Every episode has this many pages. */
const val PAGES_PER_EPISODE = 4

/** A ticket rents an episode for three days; a spent comic ticket comes back after a day. */
const val RENTAL_SECONDS = 3 * 24 * 3600L
const val TICKET_CHARGE_SECONDS = 24 * 3600L

fun Router.episodeRoutes() {
    get("api/v4/episodes/{id}/buy/confirm") { c ->
        val (comic, episode) = c.state.episodeWithComic(c.path("id"))
        val (status, ticketType) = c.eligibility(comic, episode)
        val image = RemoteImage(c.url("images/comics/${comic.id}.png"), 750, 422)
        RemoteEpisodeBuyConfirmV2(
            userPurchaseStatus = status,
            stats = c.remoteUserStats(),
            episode = c.episodeShrink(comic, episode),
            comic = RemoteMinimumComic(comic.id, comic.title, comic.summary, image, image),
            videoReward = RemoteVideoReward(status == "cannot_purchase" && episode.purchaseType == "ticket", image),
            enableLimitedCoin = 0,
            ticketType = ticketType,
            receivableBonusTicket = 0,
            comicTicketSummary = c.ticketSummary(comic),
        )
    }
    post("api/v5/episodes/{id}/buy") { c ->
        val (comic, episode) = c.state.episodeWithComic(c.path("id"))
        val user = c.state.user
        val (status, ticketType) = c.eligibility(comic, episode)
        when {
            status == "can_read" -> Unit
            status == "enough_ticket" && ticketType == "comic_ticket" -> {
                val ticket = user.comicTickets.getOrPut(comic.id) { Ticket(comic.ticketMaximum, 0) }
                ticket.remain -= 1
                ticket.fullChargeTimestamp = nowSeconds() + TICKET_CHARGE_SECONDS
                user.rentals[episode.id] = nowSeconds() + RENTAL_SECONDS
                c.state.recordExpense(comic, episode, "comic_ticket", 1)
            }
            status == "enough_ticket" -> {
                user.bonusTicket -= 1
                user.rentals[episode.id] = nowSeconds() + RENTAL_SECONDS
                c.state.recordExpense(comic, episode, "bonus_ticket", 1)
            }
            status == "enough_coin" -> {
                val fromReward = minOf(user.rewardCoin, episode.purchaseCoin)
                user.rewardCoin -= fromReward
                user.coin -= episode.purchaseCoin - fromReward
                user.boughtEpisodeIds += episode.id
                c.state.recordExpense(comic, episode, "coin", episode.purchaseCoin)
            }
            else -> throw ApiError(400, "コインが足りません")
        }
        c.openEpisode(comic, episode)
    }
    // The reward of a watched video: a rental of the episode.
    post("api/v3/episodes/{id}/reward") { c ->
        val (comic, episode) = c.state.episodeWithComic(c.path("id"))
        c.state.user.rentals[episode.id] = nowSeconds() + RENTAL_SECONDS
        c.state.recordExpense(comic, episode, "video_reward", 0)
        c.openEpisode(comic, episode)
    }
    get("api/v2/episodes/{id}/contents") { c ->
        val (comic, episode) = c.state.episodeWithComic(c.path("id"))
        if (c.eligibility(comic, episode).first != "can_read") throw ApiError(403, "購入されていないエピソードです")
        RemoteEpisodeContents(c.pages(episode))
    }
}

fun State.episodeWithComic(episodeId: String): Pair<Comic, Episode> =
    comics.firstNotNullOfOrNull { comic -> comic.episodes.firstOrNull { it.id == episodeId }?.let { comic to it } }
        ?: throw ApiError(404, "エピソードが見つかりません (id=$episodeId)")

/** The user's purchase status for the episode (ReadEligibility's names) and, for tickets, which ticket. */
fun Call.eligibility(comic: Comic, episode: Episode): Pair<String, String?> {
    val user = state.user
    val rented = (user.rentals[episode.id] ?: 0) > nowSeconds()
    if (episode.purchaseType == "free" || episode.id in user.boughtEpisodeIds || rented) return "can_read" to null
    if (episode.purchaseType == "ticket") {
        if ((user.comicTickets[comic.id]?.remain ?: comic.ticketMaximum) > 0) return "enough_ticket" to "comic_ticket"
        if (user.bonusTicket > 0) return "enough_ticket" to "bonus_ticket"
    }
    return (if (user.coin + user.rewardCoin >= episode.purchaseCoin) "enough_coin" else "cannot_purchase") to null
}

fun Call.ticketSummary(comic: Comic): RemoteComicTicketSummary? = if (comic.ticketMaximum == 0) null else
    state.user.comicTickets[comic.id].let { RemoteComicTicketSummary(it?.remain ?: comic.ticketMaximum, comic.ticketMaximum, it?.fullChargeTimestamp ?: 0) }

fun Call.pages(episode: Episode): List<RemoteEpisodePage> =
    (1..PAGES_PER_EPISODE).map { RemoteEpisodePage(it, url("images/pages/${episode.id}_$it.png")) }

fun Call.episodeShrink(comic: Comic, episode: Episode): RemoteEpisodeShrink {
    val e = remoteEpisode(comic, episode, state.user)
    return RemoteEpisodeShrink(
        e.id, e.comicId, e.sequence.toLong(), e.numberingTitle, e.title, e.author, e.authorProfileImageUrl, e.authorComment,
        e.imageUrl, e.endHeaderImageUrl, e.publishDate, e.purchaseType, e.purchaseCoin.toLong(), e.label, e.startPage,
    )
}

/** The episode as the viewer opens it: its pages and its neighbours; it now counts as being read. */
fun Call.openEpisode(comic: Comic, episode: Episode): RemoteEpisodeBuyResultV2 {
    val user = state.user
    if (user.readStatus[episode.id] != "finish") user.readStatus[episode.id] = "reading"
    val index = comic.episodes.indexOf(episode)
    return RemoteEpisodeBuyResultV2(
        stats = remoteUserStats(),
        comic = remoteComic(comic, user),
        episode = remoteEpisode(comic, episode, user),
        pages = pages(episode),
        startPromotions = emptyList(),
        endPromotions = emptyList(),
        previousEpisode = comic.episodes.getOrNull(index - 1)?.let { episodeShrink(comic, it) },
        nextEpisode = comic.episodes.getOrNull(index + 1)?.let { episodeShrink(comic, it) },
        advertisementCount = 0,
        comicTicketSummary = ticketSummary(comic),
    )
}

fun Call.remoteUserStats(): RemoteUserStatsV2 {
    val u = state.user
    return RemoteUserStatsV2(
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
        limitedCoinCoverComic = state.comics.count { it.limitedCoinCovered },
    )
}
