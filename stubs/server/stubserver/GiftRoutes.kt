// Stands in for the app's REST API server: api/GiftApi.kt.
package stubserver

/** What the gift box holds and would give. */
fun Router.giftRoutes() {
    get("api/v1/gifts/stats") { c -> c.state.giftsStats() }
}

fun State.giftsStats(): RemoteGiftsStats {
    val waiting = gifts.filter { !it.received }
    return RemoteGiftsStats(
        canReceiveGifts = waiting.isNotEmpty(),
        receivableYell = waiting.filter { it.itemType == "yell" }.sumOf { it.rewardInt },
        receivableBonusTickets = waiting.filter { it.itemType == "bonus_ticket" }.sumOf { it.rewardInt },
        receivableRewardCoin = waiting.filter { it.itemType == "reward_coin" }.sumOf { it.rewardInt },
        receivableGiftCount = waiting.size,
    )
}
