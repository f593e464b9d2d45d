package jp.rallelix.da.modules.core.notification

import androidx.compose.runtime.Composable

object ComicTicketDescriptionDialogContent {
    @Composable
    fun renderDialog() {
        // The dismiss callback does nothing, so dismissal triggers nothing from here.
        ComicTicketDescriptionDialog(dismissDialog = ::doNothing)
    }

    private fun doNothing() {
    }
}
