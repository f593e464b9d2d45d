/*
 * Converts a gift-receive response into one result: the gift, each granted amount and the user's
 * updated stats, with nested parts built through Gift and UserStatsV2.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.wrapper.ads.RemoteGiftReceiveResponseV2

data class ReceivedSingleGiftDetailV2(
    val receivedGift: Gift,
    val receivedBonusTicket: Int,
    val receivedYell: Int,
    val receivedLimitedCoin: Int,
    val receivedLimitedCoinCoverComic: Int,
    val receivedRewardCoin: Int,
    val updatedUserStats: UserStatsV2,
    val receivedMessage: String
) {
    /**
     * Remote names lack the received prefix, so amounts map by position, and swapping two Int
     * arguments would still compile.
     */
    constructor(remote: RemoteGiftReceiveResponseV2) : this(
        Gift(remote.receiveGift),
        remote.bonusTicket,
        remote.yell,
        remote.limitedCoin,
        remote.limitedCoinCoverComic,
        remote.rewardCoin,
        UserStatsV2(remote.stats),
        remote.message
    )
}
