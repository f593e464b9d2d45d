/*
 * Previews that call PalcyLoading and PalcyLoadingFill with default arguments only, so both can be
 * checked side by side.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

internal object LoadingViewComposables {
    @Preview
    @Composable
    fun LoadingSlot() {
        PalcyLoading()
    }

    @Preview
    @Composable
    fun LoadingFillSlot() {
        PalcyLoadingFill()
    }
}
