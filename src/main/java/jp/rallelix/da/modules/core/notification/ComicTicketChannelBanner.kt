package jp.rallelix.da.modules.core.notification

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * Same fixed 207×30 dp decorative header; a null contentDescription keeps accessibility services
 * from announcing it.
 */
object ComicTicketChannelBanner {
    @Composable
    fun renderBanner() {
        Image(
            painter = painterResource(id = R.drawable.comic_ticket_dialog_header),
            contentDescription = null,
            modifier = Modifier.size(width = 207.dp, height = 30.dp)
        )
    }
}
