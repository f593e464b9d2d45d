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

/**
 * POST_NOTIFICATIONS is a runtime permission only from API 33, so callers must check the SDK level
 * before calling start.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
class ComicTicketNotificationPermissionDialogActivity : AppCompatActivity() {
    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, ComicTicketNotificationPermissionDialogActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Registered in a property initializer, so registration happens before the activity is
     * started, as the Activity Result API requires.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { isGranted: Boolean ->
        finish()
        // This screen finishes on any result. If the permission was granted but the channel is
        // still off, the channel dialog opens next, using dialog_close as its enter animation and
        // no exit animation.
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
                var shouldShowRationale by remember { mutableStateOf(
                    shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                ) }
                // Read again on every start, because the answer can change while the activity is
                // stopped.
                LifecycleEffect(onStart = {
                    shouldShowRationale = shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                })
                // When no rationale is due, the permission is not requested from here; the channel
                // dialog is shown instead.
                if (shouldShowRationale) {
                    ComicTicketNotificationPermissionDialog(
                        dismissDialog = { finish() },
                        positiveButtonAction = {
                            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        }
                    )
                } else {
                    // Closes the screen once the channel is enabled, for example when the user
                    // returns from elsewhere.
                    LifecycleEffect(onStart = {
                        if (NotificationSettingsChecker.isChannelEnabled(this)) {
                            finish()
                        }
                    })
                    ComicTicketNotificationChannelDialog(
                        dismissDialog = { finish() },
                        positiveButtonAction = { OpenAppNotificationChannelSetting(this).dispatch() }
                    )
                }
            }
        }
    }
}
