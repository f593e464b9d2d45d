/*
 * Wraps a SnackbarHost bound to the given SnackbarHostState as a composable lambda, so snackbars
 * shown through that state appear wherever the instance is invoked.
 */
package jp.rallelix.da.modules.feature.mypage

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

/** Snackbar host of the my page screen. */
internal class SnackbarContent (
    private val snackbarHostState: SnackbarHostState,
) : @Composable () -> Unit {

    @Composable
    fun snackbarContent() {
        SnackbarHost(hostState = snackbarHostState)
    }

    @Composable
    override fun invoke() {
        snackbarContent()
    }
}
