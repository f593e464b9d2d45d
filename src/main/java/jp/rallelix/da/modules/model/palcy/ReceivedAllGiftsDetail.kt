/*
 * Holds the outcome of receiving gifts: the gift list, received counts, a message and refreshed
 * user stats, copied from a GiftsReceiveResponse by the secondary constructor.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.model.remote.GiftsReceiveResponse

data class ReceivedAllGiftsDetail(
    val receivedGifts: List<Gift> = listOf(),
    val receivedBonusTicket: Int = 0,
    val receivedYell: Int = 0,
    val receivedLimitedCoin: Int = 0,
    val receivedLimitedCoinCoverComic: Int = 0,
    val receivedRewardCoin: Int = 0,
    val receivedMessage: String = "",
    val updatedUserStats: UserStats = UserStats(),
) {
    /**
     * Arguments are passed by position, so their order must track the primary constructor's
     * parameter order.
     */
    constructor(remote: GiftsReceiveResponse) : this(
        remote.receiveGifts.map { Gift(it) },
        remote.bonusTicket,
        remote.yell,
        remote.limitedCoin,
        remote.limitedCoinCoverComic,
        remote.rewardCoin,
        remote.message,
        UserStats(remote.stats),
    )
}
