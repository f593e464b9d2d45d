/*
 * Exposes a composable lambda that calls YellCountItem with the fixed text "10,000".
 */
package jp.rallelix.da.modules.feature.yell.item

import androidx.compose.runtime.Composable

object YellItemComposables {
    val YellCountLike: @Composable () -> Unit = {
        YellCountItem("10,000")
    }
}
