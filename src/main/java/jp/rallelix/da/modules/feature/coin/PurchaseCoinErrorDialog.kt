package jp.rallelix.da.modules.feature.coin

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.core.compose.theme.AppTheme
import jp.rallelix.da.modules.core.compose.theme.ThemeColors
import jp.rallelix.da.modules.feature.coin.content.PurchaseCoinDialogContent

@Composable
fun PurchaseCoinErrorDialog(
    title: String,
    showPlayStoreButton: Boolean,
    onDismissRequest: () -> Unit,
    onClickPlayStoreButton: () -> Unit,
    ) {
    // Tapping outside the dialog and the close button both call onDismissRequest, so callers
    // handle both in one place.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            if (showPlayStoreButton) {
                // When showPlayStoreButton is false, the confirm slot renders nothing and only the
                // close button remains.
                TextButton(
                    onClick = onClickPlayStoreButton,
                    content = PurchaseCoinDialogContent.playStoreButtonLabel(),
                )
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismissRequest,
                content = PurchaseCoinDialogContent.closeButtonLabel(),
            )
        },
        text = {
            Text(text = title)
        },
        containerColor = ThemeColors.containerColor(),
        tonalElevation = 0.dp,
    )
}

@Composable
@Preview(showBackground = true)
fun PurchaseCoinErrorDialogPreview() {
    AppTheme.Theme(PurchaseCoinDialogContent.previewContent())
}

@Composable
@Preview(showBackground = true)
fun PurchaseCoinErrorDialogPreview2() {
    AppTheme.Theme(PurchaseCoinDialogContent.previewContent2())
}
