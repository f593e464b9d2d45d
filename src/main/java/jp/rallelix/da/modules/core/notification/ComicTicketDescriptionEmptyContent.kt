package jp.rallelix.da.modules.core.notification

import androidx.compose.runtime.Composable

/**
 * Composable that emits no UI, leaving an empty slot.
 */
object ComicTicketDescriptionEmptyContent {
    @Composable
    fun renderEmptyContent() {
        Unit
    }
}
