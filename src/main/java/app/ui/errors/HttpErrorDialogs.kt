/*
 * Shows a throwable's HTTP error message in an alert dialog with one positive button, or else a
 * short snackbar on the given view; the entry point is marked deprecated.
 */
package app.ui.errors

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessage
import jp.rallelix.da.modules.core.resources.R

object HttpErrorDialogs {
    @Suppress("unused", "DeprecatedCallableAddReplaceWith")
    @Deprecated("Don't use. Individually display error messages.")
    fun showHttpError(throwable: Throwable, context: Context, view: View) {
        val errorMessage = throwable.getHttpErrorMessage()
        // Without an HTTP error message a generic snackbar is shown instead of the dialog.
        if (errorMessage == null || AlertDialog.Builder(context).setMessage(errorMessage).setPositiveButton(R.string.error_dialog_positive_button, ::onErrorDialogClick).show() == null) {
            // The snackbar uses a fixed fallback string, so the throwable's details are not shown.
            Snackbar.make(view, R.string.error_message_fallback, Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * AlertDialog dismisses itself when its button is tapped, so this empty callback only fills
     * the listener slot.
     */
    private fun onErrorDialogClick(@Suppress("UNUSED_PARAMETER") _dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") _which: Int) {}
}
