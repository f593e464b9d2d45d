/*
 * Result of receiving all gifts: the received gifts, the amount of each reward kind granted, a
 * message, and the user's stats after receipt.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.wrapper.ads.RemoteGiftsReceiveResponseV2

data class ReceivedAllGiftsDetailV2(
    val receivedGifts: List<Gift>,
    val receivedBonusTicket: Int,
    val receivedYell: Int,
    val receivedLimitedCoin: Int,
    val receivedLimitedCoinCoverComic: Int,
    val receivedRewardCoin: Int,
    val receivedMessage: String,
    val updatedUserStats: UserStatsV2
) {
    /**
     * Maps the remote response field by field. Each remote gift is wrapped in Gift, and the remote
     * stats are wrapped in UserStatsV2.
     */
    constructor(remote: RemoteGiftsReceiveResponseV2) : this(
        receivedGifts = remote.receiveGifts.map { Gift(it) },
        receivedBonusTicket = remote.bonusTicket,
        receivedYell = remote.yell,
        receivedLimitedCoin = remote.limitedCoin,
        receivedLimitedCoinCoverComic = remote.limitedCoinCoverComic,
        receivedRewardCoin = remote.rewardCoin,
        receivedMessage = remote.message,
        updatedUserStats = UserStatsV2(remote.stats),
    )
}
