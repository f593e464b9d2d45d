/*
 * Builds composable lambdas that render BuyEpisodeActionItem from fixed sample models, with a
 * no-op lambda for every click handler and for the empty trailing lambda. It also holds three
 * row-scoped button contents, each passing an icon resource and a label resource to
 * ButtonTextWithIcon. The single-item lambdas differ only in their two boolean flags. The list
 * lambdas build one model per ReadEligibility constant and stack the items in a Column, with
 * transparent 20dp dividers between them. No state is shared, and each lambda builds its models
 * anew whenever it is composed.
 */
package jp.rallelix.da.modules.feature.comic.buyepisode.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.factory.palcymodel.ComicTicketSummaryFactory
import jp.rallelix.da.modules.model.palcy.EpisodeBuyConfirmV2
import jp.rallelix.da.modules.model.palcy.ReadEligibility

object ComposableSingletonsBuyEpisodeActionItemKt {
  /**
   * Its body is identical to ticketButtonLambdaB: both pass the ticket drawable and the ticket
   * label string.
   */
  val ticketButtonLambdaA: @Composable RowScope.() -> Unit = @Composable {
    ButtonTextWithIcon(R.drawable.ic_ticket, R.string.ticket_button_text)
  }

  val ticketButtonLambdaB: @Composable RowScope.() -> Unit = @Composable {
    ButtonTextWithIcon(R.drawable.ic_ticket, R.string.ticket_button_text)
  }

  val coinButtonLambda: @Composable RowScope.() -> Unit = @Composable {
    ButtonTextWithIcon(R.drawable.ic_coin, R.string.coin_button_text)
  }

  val disabledActionItemLambda: @Composable () -> Unit = @Composable {
    // Same model as enabledActionItemLambda except that both boolean flags are false, so the two
    // lambdas show how the item renders as those flags change.
    BuyEpisodeActionItem(
        BuyEpisodeActionItemModel(
            ComicTicketSummaryFactory.createComicTicketSummary(),
            ReadEligibility.ENOUGH_TICKET,
            false,
            false,
            EpisodeBuyConfirmV2.TicketType.COMIC_TICKET
        ),
        onClickComicTicketPurchase = {},
        onClickTicketBuyNinja = {},
        onClickTicketUseNinja = {},
        onClickBuyCoin = {}
    ) {}
  }

  val enabledActionItemLambda: @Composable () -> Unit = @Composable {
    BuyEpisodeActionItem(
        BuyEpisodeActionItemModel(
            ComicTicketSummaryFactory.createComicTicketSummary(),
            ReadEligibility.ENOUGH_TICKET,
            true,
            true,
            EpisodeBuyConfirmV2.TicketType.COMIC_TICKET
        ),
        onClickComicTicketPurchase = {},
        onClickTicketBuyNinja = {},
        onClickTicketUseNinja = {},
        onClickBuyCoin = {}
    ) {}
  }

  val allActionItemsLambda: @Composable () -> Unit = @Composable {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
      // Creates one model per ReadEligibility constant, in declaration order. Each has a null
      // ticket summary and the BONUS_TICKET type, so every eligibility case renders once without
      // ticket data.
      val inputList = ReadEligibility.values()
          .map {
            BuyEpisodeActionItemModel(
                null,
                it,
                false,
                false,
                EpisodeBuyConfirmV2.TicketType.BONUS_TICKET
            )
          }
      inputList.forEach {
        BuyEpisodeActionItem(
            it,
            onClickComicTicketPurchase = {},
            onClickTicketBuyNinja = {},
            onClickTicketUseNinja = {},
            onClickBuyCoin = {}
        ) {}
        // A transparent divider serves as 20dp of vertical spacing. It follows every item, the
        // last one included.
        Divider(
            color = Color.Transparent,
            thickness = 20.dp
        )
      }
    }
  }

  val comicActionItemsLambda: @Composable () -> Unit = @Composable {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
      // Mirrors allActionItemsLambda, but the second flag is true and the ticket type is
      // COMIC_TICKET.
      val inputList = ReadEligibility.values()
          .map {
            BuyEpisodeActionItemModel(
                null,
                it,
                false,
                true,
                EpisodeBuyConfirmV2.TicketType.COMIC_TICKET
            )
          }
      inputList.forEach {
        BuyEpisodeActionItem(
            it,
            onClickComicTicketPurchase = {},
            onClickTicketBuyNinja = {},
            onClickTicketUseNinja = {},
            onClickBuyCoin = {}
        ) {}
        Divider(
            color = Color.Transparent,
            thickness = 20.dp
        )
      }
      // inputList[1] needs at least two ReadEligibility constants, or it throws
      // IndexOutOfBoundsException. The copy keeps the second model's eligibility and flags and
      // adds a factory ticket summary. It renders after the loop, with no divider below it.
      BuyEpisodeActionItem(
          inputList[1].copy(comicTicketSummary = ComicTicketSummaryFactory.createComicTicketSummary()),
          onClickComicTicketPurchase = {},
          onClickTicketBuyNinja = {},
          onClickTicketUseNinja = {},
          onClickBuyCoin = {}
      ) {}
    }
  }

}
