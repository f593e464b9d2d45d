/*
 * Same fields as GiftReceiveResponse, except stats is a RemoteUserStatsV2 from the ads wrapper
 * package instead of RemoteUserStats.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteGift
import jp.rallelix.da.modules.wrapper.ads.RemoteUserStatsV2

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
