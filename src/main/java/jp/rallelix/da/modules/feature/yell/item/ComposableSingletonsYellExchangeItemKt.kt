/*
 * Holds a stored composable lambda that stacks three sample exchange items in a column with 20dp
 * gaps, for showing the item layout with fixed data.
 */
package jp.rallelix.da.modules.feature.yell.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import java.util.Date

object ComposableSingletonsYellExchangeItemKt {
    val yellExchangeLambda: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.spacedBy(20.dp)) {
            // The fourth argument varies per item, and only the third item passes a time, the
            // current moment in epoch milliseconds, where the others pass null.
            YellExchangeItem("", "ボーナスチケットGET!", null, 200, {})
            YellExchangeItem("", "ボーナスチケット10枚と交換", null, 2000, {})
            YellExchangeItem(
                "",
                "「束の間の一花」2巻発売記念！オリジナルポストカードを抽選で18名様にプレゼント",
                Date().time,
                300,
                {}
            )
        }
    }
}
