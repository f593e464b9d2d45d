/*
 * Shows each Throwable from a flow in a snackbar, using the HTTP message with code when one can be
 * made and the default error string otherwise.
 */
package jp.rallelix.da.modules.feature.favorite.comics

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.core.resources.R
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorSnackbarCollector(
    private val context: Context,
    private val snackbarHostState: SnackbarHostState,
) : FlowCollector<Throwable> {

    private suspend fun showErrorSnackbar(e: Throwable) {
        val message = e.getHttpErrorMessageWithCode()
            ?: context.getString(R.string.error_message_default)

        snackbarHostState.showSnackbar(message)
    }

    /**
     * showSnackbar suspends until the snackbar closes, so queued errors appear one after another.
     */
    override suspend fun emit(value: Throwable) {
        showErrorSnackbar(value)
    }
}
