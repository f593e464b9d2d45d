package jp.rallelix.da.modules.core.notification

import androidx.compose.runtime.Composable

/**
 * Each lambda is created once, so every access returns the same instance.
 */
internal object ComicTicketDescriptionDialogSingletons {
    val descriptionBanner: @Composable () -> Unit = {
        ComicTicketDescriptionBanner.renderBanner()
    }
    val emptyContent: @Composable () -> Unit = {
        ComicTicketDescriptionEmptyContent.renderEmptyContent()
    }
    val dialogContent: @Composable () -> Unit = {
        ComicTicketDescriptionDialogContent.renderDialog()
    }
}
