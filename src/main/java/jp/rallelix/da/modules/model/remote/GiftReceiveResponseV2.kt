package jp.rallelix.da.modules.model.remote

/**
 * Same fields as GiftReceiveResponse except stats, which is RemoteUserStatsV2.
 */
data class GiftReceiveResponseV2(
    val receiveGift: RemoteGift,
    val bonusTicket: Int,
    val yell: Int,
    val rewardCoin: Int,
    val limitedCoin: Int,
    val limitedCoinCoverComic: Int,
    val message: String,
    val stats: RemoteUserStatsV2
)
