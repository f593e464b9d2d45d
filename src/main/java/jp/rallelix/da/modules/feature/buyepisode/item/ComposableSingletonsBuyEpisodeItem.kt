/*
 * Holds sample content lambdas that render BuyEpisodeItem from BuyEpisodeItemModel values with
 * placeholder text; `lambda-2` builds one model per item type plus a ticketless TICKET model and
 * stacks them in a Column.
 */
package jp.rallelix.da.modules.feature.buyepisode.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import jp.rallelix.da.modules.factory.palcymodel.PalcyModelFactory
import jp.rallelix.da.modules.model.palcy.BuyItemType
import jp.rallelix.da.modules.model.palcy.ComicTicket

@Suppress("TestFunctionName", "CompositionLocalAllowlist")
internal object ComposableSingletonsBuyEpisodeItem {
  /**
   * An empty description and a count of 0 give the minimal ticket row.
   */
  internal var `lambda-1`: @Composable () -> Unit = {
    BuyEpisodeItem(model = BuyEpisodeItemModel(title = "タイトル", description = "", details = "エピソードタイトル", type = BuyItemType.TICKET, count = 0, item = PalcyModelFactory.createComicTicket()))
  }

  internal var `lambda-2`: @Composable () -> Unit = {
    // Every item type with a ticket; TICKET is shown a second time without one
    val result: List<Pair<BuyItemType, ComicTicket?>> = BuyItemType.values().flatMap {
      // A fresh ticket is made once per type; the null TICKET pair ignores it.
      val ticket: ComicTicket = PalcyModelFactory.createComicTicket()
      // For N types this yields N+1 pairs in enum order; for example, 3 types give 4 models.
      if (it == BuyItemType.TICKET) listOf<Pair<BuyItemType, ComicTicket?>>(it to ticket, it to null) else listOf<Pair<BuyItemType, ComicTicket?>>(it to ticket)
    }
    val models: List<BuyEpisodeItemModel> = result.map { (type, ticket) ->
      BuyEpisodeItemModel(title = "タイトルタイトルタイトルタイトルタイトルタイトルタイトル", description = "", details = "エピソードタイトルエピソードタイトルエピソードタイトルエピソードタイトル", type = type, count = if (type == BuyItemType.COIN) 40 else 0, item = ticket)
    }
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
      content = { ->
        for (model in models) {
          // Long repeated titles exercise wrapping; count is 40 only for COIN.
          BuyEpisodeItem(model = model)
        }
      }
    )
  }
}
