/*
 * Shows the comic ticket tutorial as a Compose dialog that fills its own activity. The companion's
 * start launches the activity. onCreate sets the themed content and passes finish as the dismiss
 * callback, so closing the dialog ends the activity. TutorialDialog centers the dialog over a
 * transparent full-screen layer that dismisses it when tapped.
 */
package jp.rallelix.da.modules.feature.comic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import app.theme.AppTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.core.compose.ComicTicketDialog
import kotlinx.collections.immutable.persistentListOf

// コミック閲覧用チケットの説明
class ComicTicketTutorialDialogActivity : AppCompatActivity() {
    companion object {
        /**
         * Uses an explicit intent with no extras, so the screen always shows the same content.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ComicTicketTutorialDialogActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme.wrapContent {
                TutorialDialog {
                    // Ending the activity returns the user to whichever activity called start.
                    finish()
                }
            }
        }
    }
}

@Composable
internal fun TutorialDialog(
    dismissDialog: () -> Unit,
) {
    // The transparent outer box covers the whole window, so a tap outside the dialog card calls
    // dismissDialog. Setting indication to null means no ripple appears, and the interaction
    // source is remembered across recompositions.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = dismissDialog
            ),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                // タッチのイベントを防ぐ
                .clickable(enabled = false) {},
            contentAlignment = Alignment.Center
        ) {
            // The title is a fixed 239×30 dp image, and the body is a one-item list with a single
            // drawable. The minimum content height works out to 216 + 64 = 280 dp. positiveButton
            // is an empty lambda, so it does nothing here.
            ComicTicketDialog(
                title = {
                    Image(
                        painter = painterResource(id = R.drawable.comic_ticket_tutorial_title),
                        contentDescription = null,
                        modifier = Modifier.size(
                            width = 239.dp,
                            height = 30.dp
                        )
                    )
                },
                content = persistentListOf(R.drawable.comic_ticket_tutorial_image),
                contentMinHeight = (216.dp + 64.dp),
                dismissDialog = dismissDialog,
                positiveButton = {}
            )
        }
    }
}

// ==== preview ====

@Preview(showBackground = true, backgroundColor = 0x3D000000)
@Preview(showBackground = true, backgroundColor = 0x3D000000, device = "id:pixel_c")
@Preview(showBackground = true, backgroundColor = 0x3D000000, device = "id:Nexus 6P")
@Preview(showBackground = true, backgroundColor = 0x3D000000, device = "id:pixel_c", widthDp = 900, heightDp = 1280)
@Composable
private fun TutorialDialogPreview() {
    AppTheme {
        // The preview passes a no-op dismiss, so tapping does nothing.
        TutorialDialog(
            dismissDialog = {},
        )
    }
}
