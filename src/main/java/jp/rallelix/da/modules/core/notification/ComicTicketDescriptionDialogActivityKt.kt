/*
 * Draws the description dialog over a full-screen transparent layer. A tap anywhere outside the
 * centred content calls dismissDialog, and the content itself absorbs taps. The dialog shows a
 * single drawable with a minimum height of 232.dp. The previews render it on a semi-transparent
 * backdrop at phone and tablet sizes.
 */
@file:JvmName("ComicTicketDescriptionDialogActivityKt")

package jp.rallelix.da.modules.core.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.core.compose.ComicTicketDialog
import kotlinx.collections.immutable.persistentListOf
import app.theme.AppTheme

@Composable
fun ComicTicketDescriptionDialog(dismissDialog: () -> Unit) {
    // The outer box fills the screen and uses a remembered interaction source with a null
    // indication, so a tap outside closes the dialog without a ripple.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = dismissDialog
            )
    ) {
        // Swallows clicks so that tapping the dialog itself does not dismiss it
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .clickable(enabled = false) {}
        ) {
            // Positional arguments match the named ones in the channel dialog: title, content,
            // contentMinHeight and dismissDialog. Empty lambdas go to the title and the trailing
            // slot.
            ComicTicketDialog({}, persistentListOf(
                R.drawable.comic_ticket_description), 232.dp, dismissDialog) { }
        }
    }
}

@Preview(backgroundColor = 0x3D000000, showBackground = true)
@Preview(
    device = Devices.PIXEL_C,
    widthDp = 900,
    heightDp = 1280,
    backgroundColor = 0x3D000000,
    showBackground = true
)
@Preview(device = Devices.PIXEL_C, backgroundColor = 0x3D000000, showBackground = true)
@Preview(device = Devices.NEXUS_6P, backgroundColor = 0x3D000000, showBackground = true)
@Composable
private fun ComicTicketDescriptionDialogPreview() {
    // The empty dismiss lambda makes outside taps do nothing in the preview.
    AppTheme.wrapContent {
        ComicTicketDescriptionDialog {
        }
    }
}
