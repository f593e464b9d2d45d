/*
 * Immutable data class carrying the ticket summary, bonus ticket count, coin balances, payment
 * method and video-reward state that BuyEpisodeUserStatsItem draws.
 */
package jp.rallelix.da.modules.feature.comic.buyepisode.item

import androidx.compose.runtime.Immutable
import jp.rallelix.da.modules.model.palcy.ComicTicketSummary
import jp.rallelix.da.modules.model.palcy.PaymentMethod
import jp.rallelix.da.modules.model.palcy.VideoReward

/**
 * Lets Compose skip recomposing when an equal model is passed again.
 */
@Immutable
data class BuyEpisodeUserStatsItemModel(
    val comicTicketSummary: ComicTicketSummary?,
    val bonusTicketCount: Int,
    val coin: Int,
    val purchaseCoin: Int,
    val purchaseType: PaymentMethod,
    val videoReward: VideoReward?
)
