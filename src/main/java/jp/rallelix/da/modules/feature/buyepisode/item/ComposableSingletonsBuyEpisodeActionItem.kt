/*
 * Holds composable content lambdas that render BuyEpisodeActionItem in fixed sample states, plus
 * three icon-and-label button bodies. Each state-driven lambda builds BuyEpisodeActionItemState
 * values and passes them in with empty callbacks, so taps change nothing. The list variants map
 * every EpisodePurchaseState value to a state and stack the rows in a Column, so adding an enum
 * value adds a row. No lambda reads another lambda or any shared state.
 */
package jp.rallelix.da.modules.feature.buyepisode.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.factory.palcymodel.PalcyModelFactory
import jp.rallelix.da.modules.model.palcy.EpisodeBuyConfirmV2.BuyConfirmTicketType
import jp.rallelix.da.modules.model.palcy.EpisodePurchaseState
import resources.ButtonIcons
import resources.StringIds

@Suppress("TestFunctionName", "CompositionLocalAllowlist")
internal object ComposableSingletonsBuyEpisodeActionItem {
  /**
   * `lambda-1` and `lambda-2` draw the same primary icon and label; only `lambda-3` uses the
   * secondary pair.
   */
  internal var `lambda-1`: @Composable RowScope.() -> Unit = { -> ButtonTextWithIcon(ButtonIcons.primaryIcon, StringIds.primaryLabel) }

  internal var `lambda-2`: @Composable RowScope.() -> Unit = {
    ButtonTextWithIcon(ButtonIcons.primaryIcon, StringIds.primaryLabel)
  }

  internal var `lambda-3`: @Composable RowScope.() -> Unit = {
    ButtonTextWithIcon(ButtonIcons.secondaryIcon, StringIds.secondaryLabel)
  }

  /**
   * Baseline single row: a ticket is present, tickets suffice and both new-purchase flags are off,
   * which makes it the point of comparison for `lambda-6`.
   */
  internal var `lambda-4`: @Composable () -> Unit = {
    BuyEpisodeActionItem(
      buyState = BuyEpisodeActionItemState(
        comicTicket = PalcyModelFactory.createComicTicket(),
        purchaseState = EpisodePurchaseState.ENOUGH_TICKET,
        isNewPurchase = false,
        isNewPurchaseLoading = false,
        ticketType = BuyConfirmTicketType.COMIC_TICKET
      ),
      onUnlockButtonClick = {  },
      onUnlockPlusButtonClick = {  },
      onUnlockCoinButtonClick = {  },
      onViewEpisodeFromUnlock = {  },
      onReadButtonClick = {  }
    )
  }

  internal var `lambda-5`: @Composable () -> Unit = {
    // One state per purchase state, all without a ticket
    val result: List<BuyEpisodeActionItemState> = EpisodePurchaseState.values().map {
      // Every row uses BONUS_TICKET with a null ticket, so with N enum values the Column shows N
      // rows that differ only in purchaseState.
      BuyEpisodeActionItemState(comicTicket = null, purchaseState = it, isNewPurchase = false, isNewPurchaseLoading = false, ticketType = BuyConfirmTicketType.BONUS_TICKET)
    }
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
      content = { ->
        for (state in result) {
          BuyEpisodeActionItem(
            buyState = state,
            onUnlockButtonClick = {  },
            onUnlockPlusButtonClick = {  },
            onUnlockCoinButtonClick = {  },
            onViewEpisodeFromUnlock = {  },
            onReadButtonClick = {  }
          )
          // A 20 dp divider follows every row, the last one included, so N states give N dividers.
          Divider(
            color = Color.c(),
            thickness = 20.dp
          )
        }
      }
    )
  }

  /**
   * Differs from `lambda-4` only in that isNewPurchase and isNewPurchaseLoading are both true,
   * which isolates the loading look of a new purchase.
   */
  internal var `lambda-6`: @Composable () -> Unit = {
    BuyEpisodeActionItem(
      buyState = BuyEpisodeActionItemState(
        comicTicket = PalcyModelFactory.createComicTicket(),
        purchaseState = EpisodePurchaseState.ENOUGH_TICKET,
        isNewPurchase = true,
        isNewPurchaseLoading = true,
        ticketType = BuyConfirmTicketType.COMIC_TICKET
      ),
      onUnlockButtonClick = {  },
      onUnlockPlusButtonClick = {  },
      onUnlockCoinButtonClick = {  },
      onViewEpisodeFromUnlock = {  },
      onReadButtonClick = {  }
    )
  }

  internal var `lambda-7`: @Composable () -> Unit = {
    // One state per purchase state, all without a ticket
    val result: List<BuyEpisodeActionItemState> = EpisodePurchaseState.values().map {
      // Unlike `lambda-5`, loading is on and the type is COMIC_TICKET, so each purchase state is
      // shown mid-load.
      BuyEpisodeActionItemState(comicTicket = null, purchaseState = it, isNewPurchase = false, isNewPurchaseLoading = true, ticketType = BuyConfirmTicketType.COMIC_TICKET)
    }
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
      content = { ->
        for (state in result) {
          BuyEpisodeActionItem(
            buyState = state,
            onUnlockButtonClick = {  },
            onUnlockPlusButtonClick = {  },
            onUnlockCoinButtonClick = {  },
            onViewEpisodeFromUnlock = {  },
            onReadButtonClick = {  }
          )
          // The extra ticketed row appended after the loop gets no divider, and it reads
          // result[1], so EpisodePurchaseState needs at least two values or composing this lambda
          // throws IndexOutOfBoundsException; copy keeps every other field of that state.
          Divider(
            color = Color.c(),
            thickness = 20.dp
          )
        }
        // The second state once more, this time with a ticket
        val withTicket: BuyEpisodeActionItemState = result[1].copy(comicTicket = PalcyModelFactory.createComicTicket())
        BuyEpisodeActionItem(
          buyState = withTicket,
          onUnlockButtonClick = {  },
          onUnlockPlusButtonClick = {  },
          onUnlockCoinButtonClick = {  },
          onViewEpisodeFromUnlock = {  },
          onReadButtonClick = {  }
        )
      }
    )
  }
}
