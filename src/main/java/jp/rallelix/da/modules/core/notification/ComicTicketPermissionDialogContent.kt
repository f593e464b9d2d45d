package jp.rallelix.da.modules.core.notification

import androidx.compose.runtime.Composable

object ComicTicketPermissionDialogContent {
    @Composable
    fun renderDialog() {
        // Both confirm and dismiss callbacks are no-ops, so neither action triggers anything.
        ComicTicketNotificationPermissionDialog(
            positiveButtonAction = ::ignoreConfirm,
            dismissDialog = ::ignoreDismiss
        )
    }

    private fun ignoreConfirm() {
    }

    private fun ignoreDismiss() {
    }
}
