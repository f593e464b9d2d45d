/*
 * Previews for the error composables, each with an empty trailing lambda: PalcyErrorFill with its
 * default message and with a long one, and PalcyError with a bare Modifier.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

internal object ErrorViewComposables {
    @Preview
    @Composable
    fun EmptyErrorFill() {
        PalcyErrorFill {}
    }

    @Preview
    @Composable
    fun RepeatedErrorFill() {
        // A 40-character message, to see how long text shows in the fill.
        PalcyErrorFill(message = "A".repeat(40)) {}
    }

    @Preview
    @Composable
    fun Error() {
        PalcyError(Modifier) {}
    }
}
