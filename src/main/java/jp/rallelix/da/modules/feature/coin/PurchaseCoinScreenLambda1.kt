/*
 * Defines a preview lambda that renders PurchaseCoinScreen with the window insets it is given. It
 * passes a success state holding an empty product list, a remembered null coin and six no-op
 * callbacks.
 */
package jp.rallelix.da.modules.feature.coin

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.collections.immutable.persistentListOf
import jp.rallelix.da.modules.feature.coin.PurchaseCoinState
import jp.rallelix.da.modules.model.palcy.Coin

// Preview content: the purchase screen with an empty product list and no-op callbacks.
internal val purchaseCoinScreenPreviewContent: @Composable (WindowInsets) -> Unit =
    { windowInsets ->
        val state =
            remember {
                // The explicit type argument lets this State hold any PurchaseCoinState rather
                // than only SuccessState. Remember keeps the same State object across
                // recompositions.
                mutableStateOf<PurchaseCoinState>(
                    PurchaseCoinState.SuccessState(PurchaseCoinModel(persistentListOf()))
                )
            }
        PurchaseCoinScreen(
            state,
            remember { mutableStateOf<Coin?>(null) },
            scrollState = rememberScrollState(),
            {},
            {},
            {},
            {},
            {},
            {},
            windowInsets,
        )
    }
