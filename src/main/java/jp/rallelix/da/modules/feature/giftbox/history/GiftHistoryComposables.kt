/*
 * Holds a composable lambda that draws the empty gift-history item with zero window insets, for
 * use in screen previews.
 */
package jp.rallelix.da.modules.feature.giftbox.history

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable

internal object GiftHistoryComposables {
    val content = @Composable {
        GiftHistoryEmptyItem(WindowInsets(0, 0, 0, 0))
    }
}
