/*
 * Like GiftReceiveResponse but holds a list of RemoteGift instead of one, with the same amounts,
 * message and RemoteUserStats.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteGift

data class GiftsReceiveResponse(
        val receiveGifts: List<RemoteGift>,
        val bonusTicket: Int,
        val yell: Int,
        val message: String,
        val rewardCoin: Int,
        val limitedCoin: Int,
        val limitedCoinCoverComic: Int,
        val stats: RemoteUserStats
)
