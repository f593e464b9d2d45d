/*
 * Builds a preview of the whole history screen from 100 sample items. They come from a static
 * PagingData flow, with a no-op callback and two lambdas that return empty strings. The load state
 * is NotLoading with the end of pagination reached, so the preview never tries to load more.
 */
package jp.rallelix.da.modules.feature.giftbox.history

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import jp.rallelix.da.modules.model.palcy.GiftHistory
import kotlinx.coroutines.flow.flowOf

@Suppress("ClassName", "PrivatePropertyName")
object GiftHistoryScreenPreviewSingletons {
  // Preview content: a screen filled with 100 sample history items
  val `lambda-1`: @Composable (windowInsets: WindowInsets) -> Unit = { windowInsets: WindowInsets ->
    val histories = List(100) {
      // Ids run from "1" to "100", so each sample item has a distinct id.
      GiftHistory((it + 1).toString(), "ログインボーナス", "x100", GiftHistory.Type.YELL, 0L)
    }
    GiftHistoryScreen(
      flowOf(PagingData.from(histories)).collectAsLazyPagingItems(),
      {},
      { "" },
      { "" },
      GiftHistoryLoadState(LoadState.NotLoading(true)),
      windowInsets
    )
  }

}
