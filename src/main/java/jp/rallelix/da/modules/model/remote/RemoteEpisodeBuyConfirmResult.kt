/*
 * Carries the result of confirming an episode buy: a status string, RemoteUserStats, the episode
 * and integer counts, all read-only.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteEpisodeShrink
import jp.rallelix.da.modules.wrapper.ads.RemoteVideoReward

/**
 * Only videoReward and ticketType are declared nullable, so callers must handle those two being
 * absent.
 */
data class RemoteEpisodeBuyConfirmResult(
    val userPurchaseStatus: String,
    val stats: RemoteUserStats,
    val episode: RemoteEpisodeShrink,
    val videoReward: RemoteVideoReward?,
    val enableLimitedCoin: Int,
    val ticketType: String?,
    val receivableBonusTicket: Int
)
