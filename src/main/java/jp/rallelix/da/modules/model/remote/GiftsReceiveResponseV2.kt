/*
 * Immutable data holder for a gift-receive reply, pairing the received RemoteGift list with
 * integer counts, a message and RemoteUserStatsV2.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteGift
import jp.rallelix.da.modules.wrapper.ads.RemoteUserStatsV2

data class GiftsReceiveResponseV2(
        val receiveGifts: List<RemoteGift>,
        val bonusTicket: Int,
        val yell: Int,
        val message: String,
        val rewardCoin: Int,
        val limitedCoin: Int,
        val limitedCoinCoverComic: Int,
        val stats: RemoteUserStatsV2
)
