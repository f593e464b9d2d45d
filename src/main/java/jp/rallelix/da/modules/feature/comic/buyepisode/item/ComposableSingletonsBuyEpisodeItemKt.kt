/*
 * Builds composable lambdas that render BuyEpisodeItem from fixed sample models: one item paid by
 * ticket, and a Column that lists every PaymentMethod. The text fields are constant, so items
 * differ only in payment method, expected coins and ticket summary.
 */
package jp.rallelix.da.modules.feature.comic.buyepisode.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import jp.rallelix.da.modules.factory.palcymodel.ComicTicketSummaryFactory
import jp.rallelix.da.modules.model.palcy.PaymentMethod

object ComposableSingletonsBuyEpisodeItemKt {
    /**
     * A ticket item with zero expected coins and a summary from the factory. Its suffix is left
     * empty.
     */
    val singleBuyEpisodeItemLambda: @Composable () -> Unit = @Composable {
        BuyEpisodeItem(
            buyEpisodeItemModel = BuyEpisodeItemModel(
                text = "タイトル",
                suffix = "",
                ticketText = "エピソードタイトル",
                paymentMethod = PaymentMethod.TICKET,
                expectedCoins = 0,
                ticketSummary = ComicTicketSummaryFactory.createComicTicketSummary()
            )
        )
    }

    val allBuyEpisodeItemsLambda: @Composable () -> Unit = @Composable {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // flatMap turns each payment method into (method, summary) pairs and calls the factory
            // once per method. TICKET adds a second pair with a null summary, so three
            // PaymentMethod constants would give four items.
            PaymentMethod.values()
                .flatMap { pm ->
                    val summary = ComicTicketSummaryFactory.createComicTicketSummary()
                    // Tickets are shown both with and without a ticket summary
                    if (pm == PaymentMethod.TICKET) {
                        listOf(pm to summary, pm to null)
                    } else {
                        listOf(pm to summary)
                    }
                }
                .map { (pm, summary) ->
                    BuyEpisodeItemModel(
                        text = "タイトルタイトルタイトルタイトルタイトルタイトルタイトル",
                        suffix = "",
                        ticketText = "エピソードタイトルエピソードタイトルエピソードタイトルエピソードタイトル",
                        paymentMethod = pm,
                        expectedCoins = if (pm == PaymentMethod.COIN) 40 else 0,
                        ticketSummary = summary
                    )
                }
                .forEach { buyEpisodeItemModel ->
                    BuyEpisodeItem(buyEpisodeItemModel = buyEpisodeItemModel)
                }
        }
    }
}
