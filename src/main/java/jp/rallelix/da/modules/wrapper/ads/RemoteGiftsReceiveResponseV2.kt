/*
 * Carries a list of gifts, along with ticket, yell and coin counts, a message and user stats.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteGiftsReceiveResponseV2(
    val receiveGifts: List<RemoteGift>,
    val bonusTicket: Int,
    val yell: Int,
    val message: String,
    val rewardCoin: Int,
    val limitedCoin: Int,
    val limitedCoinCoverComic: Int,
    val stats: RemoteUserStatsV2
)
