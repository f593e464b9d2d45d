package jp.rallelix.da.modules.core.notification

import androidx.compose.runtime.Composable

/**
 * Lambdas are built once at object initialization and then reused.
 */
internal object ComicTicketNotificationChannelDialogSingletons {
    val channelBanner: @Composable () -> Unit = {
        ComicTicketChannelBanner.renderBanner()
    }
    val channelDialogContent: @Composable () -> Unit = {
        ComicTicketChannelDialogContent.renderDialog()
    }
}
