/*
 * Holds a fixed composable that shows FavoriteSortOrderDialog with true as its first argument and
 * two no-op callbacks.
 */
package jp.rallelix.da.modules.feature.favorite.comics

import androidx.compose.runtime.Composable

internal object FavoriteSortOrderDialogSingletons {

    val content: @Composable () -> Unit = {
        FavoriteSortOrderDialog(
            true,
            {},
            {},
        )
    }
}
