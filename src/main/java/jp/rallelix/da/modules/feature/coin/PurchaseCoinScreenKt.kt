/*
 * Renders the coin purchase screen: a scaffold whose app bar shares the list's scroll state, and a
 * body that shows the purchase list for the current state and coin balance. A thin progress bar is
 * drawn over the list while loading. Every click and reward callback is passed through unchanged
 * to the list or the app bar.
 */
package jp.rallelix.da.modules.feature.coin

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.core.compose.AppBar
import jp.rallelix.da.modules.core.compose.AppBarArrowBackIconButton
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.Coin

/**
 * The app bar takes only the horizontal and top sides of windowInsets, while the scaffold content
 * gets all of them.
 */
@Composable
public fun PurchaseCoinScreen(
  state: State<PurchaseCoinState>,
  currentCoinState: State<Coin?>,
  scrollState: ScrollState,
  onClickBackArrow: () -> Unit,
  startSkyflagAppReward: () -> Unit,
  onClickPurchaseButton: (PurchaseCoinItemModel) -> Unit,
  onClickSettlement: () -> Unit,
  onClickCommercial: () -> Unit,
  onClickRetry: () -> Unit,
  windowInsets: WindowInsets = WindowInsets.systemBars,
) {
  // The same ScrollState goes to both AppBar and PurchaseCoinList, so the bar sees how far the
  // list has scrolled.
  Scaffold(
    topBar = {
      AppBar(
        state = scrollState,
        title = stringResource(R.string.purchase_coin_title),
        content = { AppBarArrowBackIconButton(onClick = onClickBackArrow) },
        insets = windowInsets.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top),
      )
    },
    contentWindowInsets = windowInsets,
    content = { paddingValues ->
      Box(modifier = Modifier.padding(paddingValues)) {
        // The header model is rebuilt on each recomposition from currentCoinState.value, which may
        // be null before a balance is known.
        PurchaseCoinList(
          scrollState = scrollState,
          purchaseCoinState = state.value,
          coinHeaderItemModel = CoinHeaderItemModel(currentCoinState.value),
          startSkyflagAppReward = startSkyflagAppReward,
          onClickPurchaseButton = onClickPurchaseButton,
          onClickSettlement = onClickSettlement,
          onClickCommercial = onClickCommercial,
          onClickRetry = onClickRetry,
        )
        // Box stacks its children, so during loading the list stays visible and the indicator sits
        // on top of its upper edge.
        if (state.value is PurchaseCoinState.LoadingState) {
          // It is indeterminate, with no progress value, and spans the full width at 4dp high.
          LinearProgressIndicator(
            modifier = Modifier
              .height(4.dp)
              .fillMaxWidth(),
          )
        }
      }
    },
  )
}
