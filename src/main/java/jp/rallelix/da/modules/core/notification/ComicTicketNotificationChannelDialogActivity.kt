/*
 * Asks the user to turn on a notification channel in a dialog hosted by its own activity. The
 * positive button dispatches OpenAppNotificationChannelSetting with the activity as context. On
 * each resume the activity checks NotificationSettingsChecker.isChannelEnabled and finishes once
 * the check passes. A tap outside the centred dialog calls finish through dismissDialog, and taps
 * on the dialog are absorbed. The composable receives both actions as parameters, so it holds no
 * activity reference and the previews can pass empty lambdas.
 */
package jp.rallelix.da.modules.core.notification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import jp.rallelix.da.modules.core.compose.LifecycleEffect
import jp.rallelix.da.modules.core.interfaces.dispatch
import navigation.OpenAppNotificationChannelSetting
import app.theme.AppTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.core.compose.ComicTicketDialog
import jp.rallelix.da.modules.core.compose.PalcyButton
import kotlinx.collections.immutable.persistentListOf
import app.theme.AppColors

class ComicTicketNotificationChannelDialogActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme.wrapContent {
                // Closes the dialog once the channel has been enabled in the system settings
                LifecycleEffect(
                    onResume = { owner ->
                        if (NotificationSettingsChecker.isChannelEnabled(this)) {
                            // The check runs from the onResume callback. The dialog therefore
                            // stays open only while the check fails at the moment the activity
                            // comes back to the front.
                            finish()
                        }
                    }
                )
                // Both callbacks are bound to this activity here. dismissDialog finishes it, and
                // the button dispatches the settings navigation.
                ComicTicketNotificationChannelDialog(
                    dismissDialog = { finish() },
                    positiveButtonAction = {
                        OpenAppNotificationChannelSetting(this).dispatch()
                    }
                )
            }
        }
    }

    /**
     * The launch needs only a calling activity. No extras or flags are added to the intent.
     */
    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ComicTicketNotificationChannelDialogActivity::class.java))
        }
    }
}

/**
 * The composable is stateless: every effect leaves through dismissDialog for outside taps or the
 * dialog's own dismiss, or through positiveButtonAction for the single button.
 */
@Composable
fun ComicTicketNotificationChannelDialog(
    dismissDialog: () -> Unit,
    positiveButtonAction: () -> Unit
) {
    // The interaction source is remembered so it survives recomposition. With a null indication,
    // the outer tap shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Tapping the area around the dialog dismisses it
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
            .clickable(interactionSource = interactionSource,
            indication = null, onClick = dismissDialog),
        contentAlignment = Alignment.Center
    ) {
        // The disabled clickable consumes taps on the dialog area, so they never reach the outer
        // dismiss handler.
        Box(modifier = Modifier
            .align(Alignment.Center)
            .clickable(enabled = false, onClick = {}),
            contentAlignment = Alignment.Center
        ) {
            // contentMinHeight is the sum 280.dp + 112.dp, which is 392.dp. That is taller than
            // the 232.dp used by the description dialog.
            ComicTicketDialog(
                title = {},
                content = persistentListOf(R.drawable.comicTicketDialogIllustration),
                contentMinHeight = 280.dp + 112.dp,
                dismissDialog = dismissDialog,
            ) {
                // The padding comes after fillMaxWidth, so the button spans the full width. The
                // 8.dp bottom and 24.dp side insets then shrink its content area within that
                // width.
                PalcyButton(
                    text = stringResource(jp.rallelix.da.modules.core.resources.R.string.notification_channel_dialog_positive_button),
                    onClick = positiveButtonAction,
                    colors = AppColors.buttonColorPrimary(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp)
                        .padding(horizontal = 24.dp)
                )
            }
        }
    }
}

/**
 * Each preview uses the same semi-transparent background. Sizes vary across the default device,
 * Pixel C, Nexus 6P, and a Pixel C forced to 900 by 1280 dp.
 */
@Preview(showBackground = true, backgroundColor = 0x3D000000)
@Preview(showBackground = true, backgroundColor = 0x3D000000, device = Devices.PIXEL_C)
@Preview(showBackground = true, backgroundColor = 0x3D000000, device = Devices.NEXUS_6P)
@Preview(showBackground = true, backgroundColor = 0x3D000000, widthDp = 900, heightDp = 1280, device = Devices.PIXEL_C)
@Composable
private fun ComicTicketNotificationChannelDialogPreview() {
    AppTheme.wrapContent {
        ComicTicketNotificationChannelDialog(
            dismissDialog = {},
            positiveButtonAction = {}
        )
    }
}
