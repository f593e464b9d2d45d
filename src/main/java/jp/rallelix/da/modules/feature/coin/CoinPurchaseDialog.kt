/*
 * Shows a Material 3 alert dialog with the given title as its text and a fixed container color. A
 * dismiss button is always present, and a Play Store button appears only when showPlayStoreButton
 * is true. The dismiss button and an outside dismissal both call onDismissRequest. Closing the
 * dialog is left to the caller.
 */
package jp.rallelix.da.modules.feature.coin

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.theme.AppColors

@Composable
fun showPurchaseDialog(
    title: String,
    showPlayStoreButton: Boolean,
    onDismissRequest: () -> Unit,
    onClickPlayStoreButton: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            if (showPlayStoreButton) {
                // Only composed when the flag is true; otherwise the confirm slot stays empty.
                TextButton(
                    onClick = onClickPlayStoreButton,
                    content = CoinDialogButtonLambdas.confirmButtonLabel
                )
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismissRequest,
                content = CoinDialogButtonLambdas.cancelButtonLabel
            )
        },
        text = {
            Text(text = title)
        },
        containerColor = AppColors.swatch5
    )
}
