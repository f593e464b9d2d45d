/*
 * Holds a preview lambda that stacks ButtonsItem twice, 16 dp apart, with no-op callbacks.
 */
package jp.rallelix.da.modules.feature.comic.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

internal val ComicDetailButtonsItemPreview: @Composable () -> Unit = {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // Only the leading Boolean differs between the two calls.
        ButtonsItem(false, {}, {})
        ButtonsItem(true, {}, {})
    }
}
