/*
 * Lets a positive button take a no-argument action by dropping the dialog and button arguments,
 * and returns the builder for chaining.
 */
package app.extensions

import android.app.AlertDialog
import androidx.annotation.StringRes

fun AlertDialog.Builder.setPositiveButtonWithClick(
    @StringRes textId: Int,
    onClick: () -> Unit
): AlertDialog.Builder {
    setPositiveButton(textId) { _, _ ->
        onClick()
    }
    return this
}
