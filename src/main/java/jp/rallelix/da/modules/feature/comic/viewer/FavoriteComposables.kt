/*
 * Holds composable lambdas that render dialog texts from shared string resources, plus a
 * composable that shows FavoriteRemoveDialog with empty callbacks.
 */
package jp.rallelix.da.modules.feature.comic.viewer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.rallelix.da.modules.core.resources.R

object FavoriteComposables {
    /**
     * Typed as a RowScope extension lambda, so it fits row-scoped content slots and only runs
     * inside a RowScope.
     */
    val favoriteConfirmButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.favorite_remove_dialog_button))
    }

    val favoriteCancelButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.like_dialog_button))
    }

    val favoriteLabelText: @Composable () -> Unit = {
        Text(text = stringResource(R.string.favorite_remove_dialog_text))
    }

    @Composable
    fun favoriteRemoveDialog() {
        // Both callbacks are no-ops, so any action taken in this dialog changes nothing.
        FavoriteRemoveDialog({}, {}, false)
    }
}
