/*
 * Shows a coin purchase error as a Material 3 alert dialog whose message is the given title, with
 * a cancel button always and a Play Store button only when asked; two previews render prebuilt
 * content from CoinDialogButtonLambdas inside AppTheme.
 */
package jp.rallelix.da.modules.feature.coin

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTheme

@Composable
fun PurchaseCoinErrorDialog(
    title: String,
    showPlayStoreButton: Boolean,
    onDismissRequest: () -> Unit,
    onClickPlayStoreButton: () -> Unit,
    ) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            if (showPlayStoreButton) {
                TextButton(
                    onClick = onClickPlayStoreButton,
                    content = CoinDialogButtonLambdas.confirmButtonLabel,
                )
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismissRequest,
                content = CoinDialogButtonLambdas.cancelButtonLabel,
            )
        },
        text = {
            Text(text = title)
        },
        containerColor = AppColors.defaultBackground(),
        tonalElevation = 0.dp,
    )
}

@Composable
@Preview(showBackground = true)
fun PurchaseCoinErrorDialogPreview() {
    AppTheme.wrapContent(CoinDialogButtonLambdas.trueDialogLambda)
}

@Composable
@Preview(showBackground = true)
fun PurchaseCoinErrorDialogPreview2() {
    AppTheme.wrapContent(CoinDialogButtonLambdas.falseDialogLambda)
}
