/*
 * Shows a full-screen Compose help dialog about comic tickets in its own activity. The activity
 * finishes when the dialog is dismissed. start passes a single-ticket flag as an intent extra.
 * HelpDialog reads it to show either one help image or two. A transparent full-screen box
 * dismisses the dialog when tapped, and an inner box holds the dialog content.
 */
package jp.rallelix.da.modules.feature.comic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import app.theme.AppTheme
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

class ComicTicketHelpDialogActivity : AppCompatActivity() {

    /**
     * Read lazily from the launching intent on first use, and false when the extra is missing.
     */
    private val isSingleTicket by lazy {
        intent.getBooleanExtra(KEY_IS_SINGLE_TICKET, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme.wrapContent {
                // Dismissing the dialog finishes the activity, so both close together.
                HelpDialog(singleImage = isSingleTicket) {
                    finish()
                }
            }
        }
    }

    companion object {

        /**
         * チケットのヘルプダイアログを表示
         */
        fun start(activity: Activity, isSingleTicket: Boolean) {
            val intent = Intent(activity, ComicTicketHelpDialogActivity::class.java)
            // The same key is read back by isSingleTicket.
            intent.putExtra(KEY_IS_SINGLE_TICKET, isSingleTicket)
            activity.startActivity(intent)
        }

        private const val KEY_IS_SINGLE_TICKET: String = "KEY_IS_SINGLE_TICKET"
    }
}

// コミック閲覧用チケットの説明
@Preview(backgroundColor = 0x3D000000, showBackground = true)
@Preview(backgroundColor = 0x3D000000, showBackground = true, device = Devices.PIXEL_C)
@Preview(backgroundColor = 0x3D000000, showBackground = true, device = Devices.NEXUS_6P)
@Preview(backgroundColor = 0x3D000000, showBackground = true, device = Devices.PIXEL_C, widthDp = 900, heightDp = 1280)
@Composable
private fun DialogPreview1() {
    // Previews the single-image variant on several devices over a translucent dark background.
    AppTheme.wrapContent {
        HelpDialog(true) {}
    }
}

@Preview(backgroundColor = 0x3D000000, showBackground = true)
@Preview(backgroundColor = 0x3D000000, showBackground = true, device = Devices.PIXEL_C)
@Preview(backgroundColor = 0x3D000000, showBackground = true, device = Devices.PIXEL_C, widthDp = 900, heightDp = 1280)
@Composable
private fun DialogPreview2() {
    AppTheme.wrapContent {
        // Previews the two-image variant.
        HelpDialog(false) {}
    }
}

@Composable
internal fun HelpDialog(
    singleImage: Boolean,
    dismissDialog: () -> Unit,
) {
    // Remembered so it survives recomposition. It is passed with a null indication, so backdrop
    // taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    val background = Modifier
        .fillMaxSize()
        .background(Color.Transparent)
        .clickable(interactionSource, null, onClick = dismissDialog)

    // The outer box fills the screen and centers the dialog content.
    Box(modifier = background, contentAlignment = Alignment.Center) {
        // The inner box gets a click handler that is disabled and has an empty action.
        val dialogBackground = Modifier
            .align(Alignment.Center)
            .clickable(
                enabled = false,
                onClick = {
                    // なにもしない
                }
            )
        Box(modifier = dialogBackground, contentAlignment = Alignment.Center) {
            // true gives only the base image. false gives the base image followed by the extra
            // one, in that order.
            val images = if (singleImage) persistentListOf(R.drawable.comic_ticket_help) else persistentListOf(R.drawable.comic_ticket_help, R.drawable.comic_ticket_help_extra)
            // The third argument is 312.dp + 64.dp, which is 376.dp. dismissDialog is passed as
            // the fourth argument, and the other two lambdas do nothing.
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
