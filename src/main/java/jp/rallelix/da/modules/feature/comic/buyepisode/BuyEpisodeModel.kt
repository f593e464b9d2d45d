/*
 * Maps a buy-confirm response into three item models for the buy dialog: episode info, the ticket
 * and coin stats, and the action buttons. The secondary constructor does all the mapping, so the
 * view side reads ready flags instead of raw response fields.
 */
package jp.rallelix.da.modules.feature.comic.buyepisode

import jp.rallelix.da.modules.feature.comic.buyepisode.item.BuyEpisodeActionItemModel
import jp.rallelix.da.modules.feature.comic.buyepisode.item.BuyEpisodeItemModel
import jp.rallelix.da.modules.feature.comic.buyepisode.item.BuyEpisodeUserStatsItemModel
import jp.rallelix.da.modules.model.palcy.EpisodeBuyConfirmV2
import jp.rallelix.da.modules.model.palcy.PaymentMethod
import jp.rallelix.da.modules.model.palcy.ReadEligibility

data class BuyEpisodeModel(
    val buyEpisodeItemModel: BuyEpisodeItemModel,
    val buyEpisodeUserStatsModel: BuyEpisodeUserStatsItemModel,
    val buyEpisodeActionItemModel: BuyEpisodeActionItemModel,
    val showEpisodeInformation: Boolean,
) {
    constructor(data: EpisodeBuyConfirmV2) : this(
        buyEpisodeItemModel = BuyEpisodeItemModel(
            comicTitle = data.comic.title,
            thumbnailImageUrl = data.shrinkEpisode.imageUrl,
            episodeTitle = data.shrinkEpisode.title,
            purchaseType = data.shrinkEpisode.purchaseType,
            purchaseCoin = data.shrinkEpisode.purchaseCoin,
            comicTicketSummary = data.comicTicketSummary,
        ),
        buyEpisodeUserStatsModel = BuyEpisodeUserStatsItemModel(
            comicTicketSummary = data.comicTicketSummary,
            bonusTicketCount = data.stats.bonusTicket.amount,
            coin = data.stats.totalCoin,
            purchaseCoin = data.shrinkEpisode.purchaseCoin,
            purchaseType = data.shrinkEpisode.purchaseType,
            videoReward = data.videoReward,
        ),
        buyEpisodeActionItemModel = BuyEpisodeActionItemModel(
            comicTicketSummary = data.comicTicketSummary,
            userPurchaseStatus = data.userPurchaseStatus,
            showOfferwallButton = when (data.shrinkEpisode.purchaseType) {
                // Coin episodes show the offerwall button whenever the user cannot purchase.
                PaymentMethod.COIN -> data.userPurchaseStatus == ReadEligibility.CANNOT_PURCHASE
                PaymentMethod.TICKET -> {
                    // Ticket episodes show it only when purchase is impossible, no bonus ticket is
                    // receivable, and a video reward exists but is unavailable; a null videoReward
                    // makes the comparison false.
                    data.userPurchaseStatus == ReadEligibility.CANNOT_PURCHASE &&
                    data.receivableBonusTicket <= 0 &&
                    data.videoReward?.isAvailable == false
                }
                else -> false
            },
            showGiftboxButton = data.shrinkEpisode.purchaseType == PaymentMethod.TICKET &&
                // チケットの所持数が0の場合のみ表示する
                (data.comicTicketSummary?.remain ?: 0) + data.stats.bonusTicket.amount == 0 &&
                data.receivableBonusTicket > 0,
            ticketType = data.ticketType,
        ),
        showEpisodeInformation = !data.canRead,
    )
}
