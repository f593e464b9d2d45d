/*
 * Holds a reusable lazy-list footer that draws a divider in the theme's swatch8 colour followed by
 * the loading indicator.
 */
package jp.rallelix.da.modules.feature.history.purchase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import app.theme.AppColors
import jp.rallelix.da.modules.core.compose.PalcyLoading

internal object HistoryComposables {
    /**
     * 履歴のフッター (区切り線とローダー)
     */
    val footerContent: @Composable LazyItemScope.() -> Unit = {
        Divider(
            color = AppColors.swatch8,
        )
        PalcyLoading()
    }
}
