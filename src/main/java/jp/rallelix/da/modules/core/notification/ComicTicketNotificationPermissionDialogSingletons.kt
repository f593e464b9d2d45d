package jp.rallelix.da.modules.core.notification

import androidx.compose.runtime.Composable

/**
 * Lambdas are built once at object initialization and reused on every access.
 */
internal object ComicTicketNotificationPermissionDialogSingletons {
    val permissionBanner: @Composable () -> Unit = {
        ComicTicketPermissionBanner.renderBanner()
    }
    val permissionDialogContent: @Composable () -> Unit = {
        ComicTicketPermissionDialogContent.renderDialog()
    }
}
