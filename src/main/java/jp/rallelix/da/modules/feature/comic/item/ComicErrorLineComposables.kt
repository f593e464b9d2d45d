/*
 * Exposes a composable lambda that shows ComicError in its non-loading state with the shared error
 * message string and an empty trailing callback.
 */
package jp.rallelix.da.modules.feature.comic.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.rallelix.da.modules.core.resources.R

object ComicErrorLineComposables {
    val errorLineContent: @Composable () -> Unit = @Composable {
        ComicError(isLoading = false, errorMessage = stringResource(id = R.string.error_message)) {}
    }
}
