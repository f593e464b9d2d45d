package jp.rallelix.da.modules.feature.comic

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
import app.theme.AppTheme
import jp.rallelix.da.modules.core.compose.ComicTicketDialog
import kotlinx.collections.immutable.persistentListOf

// コミック閲覧用チケットの説明
@Preview(backgroundColor = 0x3D000000, showBackground = true)
@Preview(backgroundColor = 0x3D000000, showBackground = true, device = Devices.PIXEL_C)
@Preview(backgroundColor = 0x3D000000, showBackground = true, device = Devices.NEXUS_6P)
@Preview(backgroundColor = 0x3D000000, showBackground = true, device = Devices.PIXEL_C, widthDp = 900, heightDp = 1280)
@Composable
private fun DialogPreview1() {
    // Previews the single-image variant on phone, tablet and a fixed 900x1280 dp tablet size.
    AppTheme.wrapContent {
        HelpDialog(true) {}
    }
}

@Preview(backgroundColor = 0x3D000000, showBackground = true)
@Preview(backgroundColor = 0x3D000000, showBackground = true, device = Devices.PIXEL_C)
@Preview(backgroundColor = 0x3D000000, showBackground = true, device = Devices.PIXEL_C, widthDp = 900, heightDp = 1280)
@Composable
private fun DialogPreview2() {
    // Previews the two-image variant, which adds the extra help page.
    AppTheme.wrapContent {
        HelpDialog(false) {}
    }
}

@Composable
internal fun HelpDialog(
    singleImage: Boolean,
    dismissDialog: () -> Unit,
) {
    // Passed to clickable with a null indication, so tapping the backdrop shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // A full-screen backdrop: a tap anywhere outside the dialog dismisses it.
    val background = Modifier
        .fillMaxSize()
        .background(Color.Transparent)
        .clickable(interactionSource, null, onClick = dismissDialog)

    Box(modifier = background, contentAlignment = Alignment.Center) {
        val dialogBackground = Modifier
            .align(Alignment.Center)
            .clickable(
                enabled = false,
                onClick = {
                    // なにもしない
                }
            )
        Box(modifier = dialogBackground, contentAlignment = Alignment.Center) {
            // singleImage shows only the base help page; otherwise the extra page follows it.
            val images = if (singleImage) persistentListOf(R.drawable.comic_ticket_help) else persistentListOf(R.drawable.comic_ticket_help, R.drawable.comic_ticket_help_extra)
            // The size argument is 312 + 64 = 376 dp. dismissDialog is passed in again, so the
            // dialog's own close action also dismisses.
            ComicTicketDialog(
                {},
                images,
                312.dp + 64.dp,
                dismissDialog,
                {}
            )
        }
    }
}
