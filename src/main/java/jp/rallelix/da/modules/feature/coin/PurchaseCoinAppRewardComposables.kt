/*
 * Exposes a composable lambda that renders PurchaseCoinAppRewardItem with a single click callback
 * bound to a handler in a private object.
 */
package jp.rallelix.da.modules.feature.coin

import androidx.compose.runtime.Composable

object PurchaseCoinAppRewardComposables {
    val purchaseCoinAppRewardLambda = @Composable {
        PurchaseCoinAppRewardItemLambda.Content()
    }


    private object PurchaseCoinAppRewardItemLambda {
        @Composable
        fun Content() {
            PurchaseCoinAppRewardItem(
                this::onClick
            )
        }

        private fun onClick() {}
    }
}
