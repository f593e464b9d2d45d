/*
 * Shared slot lambdas that draw DefaultLoadingIndicator for any caller, whatever values it passes
 * in, so every loading slot looks alike.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.runtime.Composable

internal object LoadingIndicatorComposables {
    // Slot contents that ignore their arguments and only show the default indicator
    val itemLoadingIndicator: @Composable (Any?) -> Unit = { DefaultLoadingIndicator() }

    val headerLoadingIndicator: @Composable (Any?) -> Unit = { DefaultLoadingIndicator() }

    val footerLoadingIndicator: @Composable (Any?) -> Unit = { DefaultLoadingIndicator() }

    val placeholderLoadingIndicator: @Composable (Any?) -> Unit = { DefaultLoadingIndicator() }

    /**
     * Two-argument forms for slots that pass a pair of values; both values are dropped, so these
     * draw the same indicator as the single-argument lambdas.
     */
    val indexedLoadingIndicator: @Composable (Any?, Any?) -> Unit = { _, _ -> DefaultLoadingIndicator() }

    val keyedLoadingIndicator: @Composable (Any?, Any?) -> Unit = { _, _ -> DefaultLoadingIndicator() }
}
