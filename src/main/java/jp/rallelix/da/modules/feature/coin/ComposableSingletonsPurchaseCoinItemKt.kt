/*
 * Supplies one preview lambda that stacks five PurchaseCoinItem rows in a Column, each with an
 * empty click lambda, to compare how the optional fields change a row.
 */
package jp.rallelix.da.modules.feature.coin

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

internal object ComposableSingletonsPurchaseCoinItemKt {
    // Preview content: purchase items with and without label, multiplier and monthly price.
    val purchaseCoinItemPreviewContent: @Composable () -> Unit =
        {
            Column {
                // This is the only row with isBestPriceVisible set to true. It has bonusCoinTimes
                // 0 and every optional field null, giving the plainest layout.
                PurchaseCoinItem(
                    purchaseCoinItemModel = PurchaseCoinItemModel(productId = "1", totalCoinCount = 300, bonusCoinTimes = 0, price = "¥300", label = null, multiplier = null, monthlyPrice = null),
                    isBestPriceVisible = true,
                ) {}
                // Rows two to five share the same 3000-coin product at ¥3,000 with bonusCoinTimes
                // 6. They change only label, multiplier and monthlyPrice, so any differences
                // between them come from those three fields.
                PurchaseCoinItem(
                    purchaseCoinItemModel =
                        PurchaseCoinItemModel(productId = "2", totalCoinCount = 3000, bonusCoinTimes = 6, price = "¥3,000", label = "初回限定!", multiplier = 2, monthlyPrice = 160),
                    isBestPriceVisible = false,
                ) {}
                PurchaseCoinItem(
                    purchaseCoinItemModel =
                        PurchaseCoinItemModel(productId = "2", totalCoinCount = 3000, bonusCoinTimes = 6, price = "¥3,000", label = "初回限定!", multiplier = null, monthlyPrice = null),
                    isBestPriceVisible = false,
                ) {}
                PurchaseCoinItem(purchaseCoinItemModel = PurchaseCoinItemModel(productId = "2", totalCoinCount = 3000, bonusCoinTimes = 6, price = "¥3,000", label = null, multiplier = 2, monthlyPrice = null), isBestPriceVisible = false) {}
                // Same as the row above except for monthlyPrice 160, isolating the effect of that
                // field alone.
                PurchaseCoinItem(purchaseCoinItemModel = PurchaseCoinItemModel(productId = "2", totalCoinCount = 3000, bonusCoinTimes = 6, price = "¥3,000", label = null, multiplier = 2, monthlyPrice = 160), isBestPriceVisible = false) {}
            }
        }
}
