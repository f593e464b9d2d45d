package jp.rallelix.da.modules.model.remote

/**
 * Holds RemoteUserStatsV2, not the RemoteUserStats type used by RemoteEpisodeBuyConfirmResult.
 */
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
