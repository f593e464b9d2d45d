/*
 * Runs the notification-permission flow on Android 13 and later as a dialog-style activity. On
 * creation and on each start it checks whether a rationale should be shown for POST_NOTIFICATIONS.
 * If so, a rationale dialog launches the system permission request. Otherwise a channel dialog
 * sends the user to the app's notification channel settings. The permission result always finishes
 * this activity, and a grant while the channel is still disabled hands off to the channel dialog
 * activity. The composable dialog fills the screen so taps outside the card dismiss it.
 */
package jp.rallelix.da.modules.core.notification

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.core.compose.ComicTicketDialog
import jp.rallelix.da.modules.core.compose.PalcyButton
import jp.rallelix.da.modules.core.resources.R
import kotlinx.collections.immutable.persistentListOf
import app.theme.AppColors

@RequiresApi(Build.VERSION_CODES.TIRAMISU)
class ComicTicketNotificationPermissionDialogActivity : AppCompatActivity() {
    companion object {
        /**
         * Opens the activity from the caller with an explicit intent carrying no extras.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, ComicTicketNotificationPermissionDialogActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Registered as a property initializer so it is in place before the activity starts, which
     * registerForActivityResult requires.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { isGranted: Boolean ->
        finish()
        // A grant alone is not enough, because the app's notification channel can still be
        // switched off. In that case the channel prompt follows, using the dialog_close enter
        // animation and no exit animation.
        if (isGranted && !NotificationSettingsChecker.isChannelEnabled(this)) {
            ComicTicketNotificationChannelDialogActivity.start(this)
            overridePendingTransition(
                R.anim.dialog_close,
                0
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme.wrapContent {
                // Kept as Compose state so the dialog shown switches when the value is re-read.
                var shouldShowRationale by remember { mutableStateOf(
                    shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                ) }
                // Re-read on every start, so returning from the system prompt or from settings
                // picks the matching branch.
                LifecycleEffect(onStart = {
                    shouldShowRationale = shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                })
                if (shouldShowRationale) {
                    ComicTicketNotificationPermissionDialog(
                        dismissDialog = { finish() },
                        positiveButtonAction = {
                            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        }
                    )
                } else {
                    // Once the user comes back from settings with the channel enabled, the
                    // activity closes itself without further taps.
                    LifecycleEffect(onStart = {
                        if (NotificationSettingsChecker.isChannelEnabled(this)) {
                            finish()
                        }
                    })
                    // Here the button opens the app's notification channel settings instead of
                    // requesting the permission.
                    ComicTicketNotificationChannelDialog(
                        dismissDialog = { finish() },
                        positiveButtonAction = { OpenAppNotificationChannelSetting(this).dispatch() }
                    )
                }
            }
        }
    }
}

@Composable
internal fun ComicTicketNotificationPermissionDialog(
    dismissDialog: () -> Unit,
    positiveButtonAction: () -> Unit,
) {
    // Passed together with a null indication, so taps on the backdrop dismiss the dialog without a
    // ripple.
    val source = remember { MutableInteractionSource() }
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Transparent)
            .clickable(source, null) {
                dismissDialog()
            },
        contentAlignment = Alignment.TopStart,
    ) {
        Box(
            Modifier
                .align(Alignment.Center)
                .clickable(false) {
                },
            contentAlignment = Alignment.TopStart,
        ) {
            // Supplies the permission image, a Dp value of 280 (168 + 112) and dismissDialog to
            // the shared dialog. The trailing lambda provides the button.
            ComicTicketDialog(
                {
                },
                persistentListOf(jp.rallelix.da.modules.core.notification.R.drawable.notification_permission_dialog_image),
                168.dp + 112.dp,
                dismissDialog,
            ) {
                // Full-width button with 8 dp below and 24 dp on each side, which runs
                // positiveButtonAction.
                PalcyButton(
                    text = stringResource(id = R.string.notification_permission_dialog_button),
                    onClick = positiveButtonAction,
                    colors = AppColors.buttonColorPrimary(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp)
                        .padding(horizontal = 24.dp),
                )
            }
        }
    }
}

/**
 * Renders the dialog on a semi-transparent black background across several device sizes, including
 * a 900 by 1280 dp case.
 */
@Preview(showBackground = true, backgroundColor = 0x3D000000)
@Preview(showBackground = true, backgroundColor = 0x3D000000, device = "id:pixel_c")
@Preview(showBackground = true, backgroundColor = 0x3D000000, device = "id:Nexus 6P")
@Preview(showBackground = true, backgroundColor = 0x3D000000, widthDp = 900, heightDp = 1280, device = "id:pixel_c")
@Composable
private fun ComicTicketNotificationPermissionDialogActivityPreview() {
    AppTheme.wrapContent {
        // Uses no-op callbacks because the preview only shows the layout.
        ComicTicketNotificationPermissionDialog(
            dismissDialog = {},
            positiveButtonAction = {},
        )
    }
}
