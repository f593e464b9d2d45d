/*
 * Renders the coin purchase screen as one vertically scrolling column: a header, a product section
 * driven by PurchaseCoinState, then a footer. When the state carries a model, an app-reward row
 * and one purchase row per product animate in. Without a model, an error panel with retry or a
 * loading indicator fills that gap. Every user action goes up through the callback parameters, and
 * the only state used is the scroll state the caller supplies.
 */
package jp.rallelix.da.modules.feature.coin

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.core.compose.PalcyError
import jp.rallelix.da.modules.core.compose.PalcyLoading
import kotlinx.collections.immutable.persistentListOf

/**
 * The header and footer are always composed and only the middle section depends on the state, so
 * the caller's scroll state covers the whole screen.
 */
@Suppress("LongMethod", "LongParameterList")
@Composable
fun PurchaseCoinList(
    scrollState: ScrollState,
    purchaseCoinState: PurchaseCoinState,
    coinHeaderItemModel: CoinHeaderItemModel,
    startSkyflagAppReward: () -> Unit,
    onClickPurchaseButton: (purchaseCoinItemModel: PurchaseCoinItemModel) -> Unit,
    onClickSettlement: () -> Unit,
    onClickCommercial: () -> Unit,
    onClickRetry: () -> Unit,
) {
    Column(
        modifier = Modifier.verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
    ) {
        CoinHeaderItem(
            coinHeaderItemModel,
        )
        // Read once into a local so that the null checks below can smart-cast and all agree on the
        // same value.
        val purchaseCoinModel = purchaseCoinState.model
        AnimatedVisibility(
            visible = purchaseCoinModel != null,
            modifier = Modifier.fillMaxWidth(),
        ) {
            purchaseCoinModel?.let {
                Column(
                    verticalArrangement = Arrangement.Top,
                ) {
                    PurchaseCoinAppRewardItem(
                        onClickButton = startSkyflagAppReward,
                    )
                    CoinPurchaseDivider()
                    // Buttons are enabled only for SuccessState, so a loading or error state that
                    // still carries a model lists its products but passes enabled = false.
                    it.productList.forEachIndexed { index, item ->
                        PurchaseCoinItem(
                            model = item,
                            enabled = purchaseCoinState is PurchaseCoinState.SuccessState,
                            onClickButton = {
                                onClickPurchaseButton(
                                    item,
                                )
                            },
                        )
                        // Rows between products get the inset divider and the last row gets a
                        // full-width one. With three products, indices 0 and 1 are inset and index
                        // 2 (lastIndex) is full width.
                        if (index < it.productList.lastIndex) {
                            CoinPurchaseDivider()
                        } else {
                            Divider(
                                color = AppColors.dividerColor,
                            )
                        }
                    }
                }
            }
        }
        // The error and loading panels appear only when there is no model, so a state that keeps
        // an earlier model shows its rows instead. A SuccessState without a model shows nothing
        // here.
        if (purchaseCoinModel == null) {
            when (purchaseCoinState) {
                is PurchaseCoinState.ErrorState -> {
                    PalcyError(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 12.dp),
                        buttonAction = onClickRetry,
                    )
                }
                is PurchaseCoinState.LoadingState -> {
                    PalcyLoading(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 12.dp),
                    )
                }
                is PurchaseCoinState.SuccessState -> {
                    // nop
                }
            }
        }
        CoinFooterItem(onClickSettlement, onClickCommercial)
    }
}

/**
 * Divider inset 44 dp from the start, used between rows, unlike the full-width divider after the
 * last product.
 */
@Composable
private fun CoinPurchaseDivider() {
    Divider(
        modifier = Modifier.padding(start = 44.dp),
        color = AppColors.dividerColor,
    )
}

/**
 * The error state has no model, so only the header, the error panel and the footer appear.
 */
@Preview
@Composable
private fun PurchaseCoinListErrorPreview() {
    AppTheme.wrapContent {
        PurchaseCoinList(
            scrollState = rememberScrollState(),
            purchaseCoinState = PurchaseCoinState.ErrorState(null, Exception()),
            coinHeaderItemModel = CoinHeaderItemModel(null),
            startSkyflagAppReward = {},
            onClickPurchaseButton = {},
            onClickSettlement = {},
            onClickCommercial = {},
            onClickRetry = {},
        )
    }
}

/**
 * There is no model, so the loading indicator sits between the header and the footer.
 */
@Preview
@Composable
private fun PurchaseCoinListLoadingPreview() {
    AppTheme.wrapContent {
        PurchaseCoinList(
            scrollState = rememberScrollState(),
            purchaseCoinState = PurchaseCoinState.LoadingState(null),
            coinHeaderItemModel = CoinHeaderItemModel(null),
            startSkyflagAppReward = {},
            onClickPurchaseButton = {},
            onClickSettlement = {},
            onClickCommercial = {},
            onClickRetry = {},
        )
    }
}

/**
 * With an empty product list, the reward row and its divider still appear, but no product rows do.
 */
@Preview
@Composable
private fun PurchaseCoinListSuccessPreview() {
    AppTheme.wrapContent {
        PurchaseCoinList(
            scrollState = rememberScrollState(),
            purchaseCoinState = PurchaseCoinState.SuccessState(PurchaseCoinModel(persistentListOf())),
            coinHeaderItemModel = CoinHeaderItemModel(null),
            startSkyflagAppReward = {},
            onClickPurchaseButton = {},
            onClickSettlement = {},
            onClickCommercial = {},
            onClickRetry = {},
        )
    }
}
