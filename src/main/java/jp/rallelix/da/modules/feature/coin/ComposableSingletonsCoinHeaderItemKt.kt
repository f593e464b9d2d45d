/*
 * Holds one composable preview lambda that stacks several CoinHeaderItem states in a Column, with
 * an 8 dp Spacer between each, so the layouts can be compared in a single render. Each item gets
 * its own CoinHeaderItemModel, and nothing is shared between them.
 */
package jp.rallelix.da.modules.feature.coin

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import extensions.formatDate
import jp.rallelix.da.modules.model.palcy.Coin
import java.util.Date

internal object ComposableSingletonsCoinHeaderItemKt {
    // Preview content: the coin header with counts, with zero counts, built from a Coin, and with no data.
    val coinHeaderItemPreviewContent: @Composable () -> Unit =
        {
            Column {
                // The total of 10000 equals 4000 free plus 6000 paid. The date string comes from
                // formatDate on the current time, so the shown text differs on each render.
                CoinHeaderItem(
                    model =
                        CoinHeaderItemModel(
                            currentCoinCount = 10000,
                            currentFreeCoinCount = 4000,
                            currentPaidCoinCount = 6000,
                            nextUpdateFreeCoinCountDateTime = formatDate(Date(System.currentTimeMillis())).toString()),
                )
                Spacer(modifier = Modifier.height(8.dp))
                // A null date alongside zero counts shows how the header lays out when no next
                // free-coin update time is given.
                CoinHeaderItem(
                    model =
                        CoinHeaderItemModel(
                            currentCoinCount = 0,
                            currentFreeCoinCount = 0,
                            currentPaidCoinCount = 0,
                            nextUpdateFreeCoinCountDateTime = null),
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Uses the CoinHeaderItemModel constructor that takes a Coin, so whatever mapping
                // that constructor does from free and paid counts is exercised rather than passing
                // totals directly.
                CoinHeaderItem(model = CoinHeaderItemModel(coin = Coin(freeCoinCount = 0, paidCoinCount = 0, nextUpdateFreeCoinCountDateTime = null)))
                Spacer(modifier = Modifier.height(8.dp))
                CoinHeaderItem(
                    model =
                        CoinHeaderItemModel(
                            currentCoinCount = null,
                            currentFreeCoinCount = null,
                            currentPaidCoinCount = null,
                            nextUpdateFreeCoinCountDateTime = null),
                )
            }
        }
}
