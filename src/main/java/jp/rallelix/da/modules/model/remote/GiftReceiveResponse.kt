/*
 * Pairs one received RemoteGift with integer bonus, yell and coin amounts, a message string, and
 * RemoteUserStats.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteGift

data class GiftReceiveResponse(
        val receiveGift: RemoteGift,
        val bonusTicket: Int,
        val yell: Int,
        val rewardCoin: Int,
        val limitedCoin: Int,
        val limitedCoinCoverComic: Int,
        val message: String,
        val stats: RemoteUserStats
)
