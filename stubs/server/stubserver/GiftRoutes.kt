// Stands in for the app's REST API server: api/GiftApi.kt.
package stubserver

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** What the gift box holds and would give; receiving a gift adds it to the user's tickets, yell or coins. */
fun Router.giftRoutes() {
    get("api/v1/gifts/stats") { c -> c.state.giftsStats() }
    get("api/v1/gifts") { c -> RemoteGiftsResponse(c.state.waitingGifts().map { it.remote() }) }
    post("api/v3/gifts/receive") { c ->
        val gifts = c.state.waitingGifts()
        gifts.forEach { c.state.receive(it) }
        RemoteGiftsReceiveResponseV2(
            receiveGifts = gifts.map { it.remote() },
            bonusTicket = gifts.sumOf("bonus_ticket"),
            yell = gifts.sumOf("yell"),
            message = if (gifts.isEmpty()) "受け取れるギフトはありません" else "${gifts.size}件のギフトを受け取りました",
            rewardCoin = gifts.sumOf("reward_coin"),
            limitedCoin = gifts.sumOf("limited_coin"),
            limitedCoinCoverComic = c.state.comics.count { it.limitedCoinCovered },
            stats = c.remoteUserStats(),
        )
    }
    post("api/v3/gifts/{id}/receive") { c ->
        val gift = c.state.gifts.firstOrNull { it.id == c.path("id") && !it.received } ?: throw ApiError(404, "ギフトが見つかりません")
        if (gift.expired()) throw ApiError(400, "受け取り期限が過ぎています")
        c.state.receive(gift)
        val one = listOf(gift)
        RemoteGiftReceiveResponseV2(
            receiveGift = gift.remote(),
            bonusTicket = one.sumOf("bonus_ticket"),
            yell = one.sumOf("yell"),
            rewardCoin = one.sumOf("reward_coin"),
            limitedCoin = one.sumOf("limited_coin"),
            limitedCoinCoverComic = c.state.comics.count { it.limitedCoinCovered },
            message = "${gift.itemName()}を${gift.rewardInt}受け取りました",
            stats = c.remoteUserStats(),
        )
    }
}

/** The gifts the box still holds: neither received nor past their receiving day. */
fun State.waitingGifts() = gifts.filter { !it.received && !it.expired() }

fun State.giftsStats(): RemoteGiftsStats {
    val waiting = waitingGifts()
    return RemoteGiftsStats(
        canReceiveGifts = waiting.isNotEmpty(),
        receivableYell = waiting.sumOf("yell"),
        receivableBonusTickets = waiting.sumOf("bonus_ticket"),
        receivableRewardCoin = waiting.sumOf("reward_coin"),
        receivableGiftCount = waiting.size,
    )
}

private fun List<Gift>.sumOf(itemType: String) = filter { it.itemType == itemType }.sumOf { it.rewardInt }

private fun State.receive(gift: Gift) {
    gift.received = true
    gift.receivedTimestamp = System.currentTimeMillis() / 1000
    when (gift.itemType) {
        "bonus_ticket" -> user.bonusTicket += gift.rewardInt
        "yell" -> user.yell += gift.rewardInt
        "reward_coin" -> user.rewardCoin += gift.rewardInt
        "limited_coin" -> user.limitedCoin += gift.rewardInt
    }
}

/** A gift expires after its receiving day (yyyy-MM-dd, the server's time zone); one without a day never does. */
fun Gift.expired(now: Date = Date()): Boolean {
    val day = runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(receiveExpiredDateStr) }.getOrNull() ?: return false
    return now.time >= day.time + 24 * 60 * 60 * 1000L
}

private fun Gift.itemName() = when (itemType) {
    "bonus_ticket" -> "ボーナスチケット"
    "yell" -> "エール"
    "reward_coin" -> "リワードコイン"
    "limited_coin" -> "期間限定コイン"
    else -> "ギフト"
}

fun Gift.remote() = RemoteGift(id, title, itemName(), "×$rewardInt", itemType, receiveExpiredDateStr, rewardInt, limitedCoinComicId)

data class RemoteGift(
    val id: String,
    val title: String,
    val item: String,
    val reward: String,
    val itemType: String,
    val receiveExpiredDateStr: String,
    val rewardInt: Int,
    val limitedCoinComicId: String?,
)

data class RemoteGiftsResponse(val gifts: List<RemoteGift>)

data class RemoteGiftReceiveResponseV2(
    val receiveGift: RemoteGift,
    val bonusTicket: Int,
    val yell: Int,
    val rewardCoin: Int,
    val limitedCoin: Int,
    val limitedCoinCoverComic: Int,
    val message: String,
    val stats: RemoteUserStatsV2,
)

data class RemoteGiftsReceiveResponseV2(
    val receiveGifts: List<RemoteGift>,
    val bonusTicket: Int,
    val yell: Int,
    val message: String,
    val rewardCoin: Int,
    val limitedCoin: Int,
    val limitedCoinCoverComic: Int,
    val stats: RemoteUserStatsV2,
)
