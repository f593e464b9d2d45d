/*
 * Holds a preview lambda showing ShowAllButton called with 10 and a tap handler that does nothing.
 */
package jp.rallelix.da.modules.feature.comic.item

import androidx.compose.runtime.Composable

internal object ComicShowAllItemComposables {
    val showAllButton: @Composable () -> Unit = {
        ShowAllButton(10) {}
    }
}
