/*
 * Carries one gift, along with ticket, yell and coin counts, a message and user stats.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteGiftReceiveResponseV2(
    val receiveGift: RemoteGift,
    val bonusTicket: Int,
    val yell: Int,
    val rewardCoin: Int,
    val limitedCoin: Int,
    val limitedCoinCoverComic: Int,
    val message: String,
    val stats: RemoteUserStatsV2
)
