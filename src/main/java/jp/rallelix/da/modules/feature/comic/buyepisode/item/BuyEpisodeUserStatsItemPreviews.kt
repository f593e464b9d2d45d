/*
 * Provides three static previews of BuyEpisodeUserStatsItem, each exposed as a composable lambda
 * that only calls a private object's renderContent. Every variant builds its model by hand with
 * purchaseCoin 30 and PaymentMethod.TICKET. The variants differ only in the ticket summary, bonus
 * tickets, coin balance and video-reward availability. Each wires the video-reward click to an
 * empty function. The lambdas share no state, so they can be invoked in any order.
 */
package jp.rallelix.da.modules.feature.comic.buyepisode.item

import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.factory.palcymodel.ComicTicketSummaryFactory
import jp.rallelix.da.modules.model.palcy.PaymentMethod
import jp.rallelix.da.modules.model.palcy.VideoReward

/**
 * Only these three lambdas are public; the objects that build the content are private and
 * reachable only through them.
 */
object BuyEpisodeUserStatsItemPreviews {

    val videoRewardPreview: @Composable () -> Unit = {
        BuyEpisodeUserStatsItemPreviewVideoReward.renderContent()
    }

    val bonusPreview: @Composable () -> Unit = {
        BuyEpisodeUserStatsItemPreviewBonus.renderContent()
    }

    val coinPreview: @Composable () -> Unit = {
        BuyEpisodeUserStatsItemPreviewCoin.renderContent()
    }

    /**
     * The only variant with an available video reward, and the only one with zero bonus tickets
     * and zero coins.
     */
    private object BuyEpisodeUserStatsItemPreviewVideoReward {
        @Composable
        fun renderContent() {
            BuyEpisodeUserStatsItem(
                model = BuyEpisodeUserStatsItemModel(
                    comicTicketSummary = ComicTicketSummaryFactory.createComicTicketSummary(remain = 0),
                    bonusTicketCount = 0,
                    coin = 0,
                    purchaseCoin = 30,
                    purchaseType = PaymentMethod.TICKET,
                    videoReward = VideoReward(isAvailable = true)
                ),
                onClickVideoReward = { noopClick() }
            )
        }

        /**
         * Empty handler, so clicking the video reward in a preview does nothing.
         */
        private fun noopClick() {}
    }

    private object BuyEpisodeUserStatsItemPreviewBonus {
        @Composable
        fun renderContent() {
            BuyEpisodeUserStatsItem(
                model = BuyEpisodeUserStatsItemModel(
                    comicTicketSummary = ComicTicketSummaryFactory.createComicTicketSummary(remain = -1),
                    bonusTicketCount = 20,
                    coin = 2000,
                    purchaseCoin = 30,
                    purchaseType = PaymentMethod.TICKET,
                    videoReward = VideoReward(isAvailable = false)
                ),
                onClickVideoReward = { noopClick() }
            )
        }

        private fun noopClick() {}
    }

    private object BuyEpisodeUserStatsItemPreviewCoin {
        @Composable
        fun renderContent() {
            BuyEpisodeUserStatsItem(
                model = BuyEpisodeUserStatsItemModel(
                    comicTicketSummary = ComicTicketSummaryFactory.createComicTicketSummary(maximum = 2),
                    bonusTicketCount = 20,
                    coin = 2000,
                    purchaseCoin = 30,
                    purchaseType = PaymentMethod.TICKET,
                    videoReward = VideoReward(isAvailable = false)
                ),
                onClickVideoReward = { noopClick() }
            )
        }

        private fun noopClick() {}
    }
}
