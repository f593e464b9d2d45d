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

class ComicTicketNotificationChannelDialogActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme.wrapContent {
                // Closes the dialog once the channel has been enabled in the system settings
                LifecycleEffect(
                    onResume = { owner ->
                        if (NotificationSettingsChecker.isChannelEnabled(this)) {
                            // This runs on every resume, including the first, so the dialog closes
                            // at once if the channel is already enabled.
                            finish()
                        }
                    }
                )
                ComicTicketNotificationChannelDialog(
                    dismissDialog = { finish() },
                    positiveButtonAction = {
                        OpenAppNotificationChannelSetting(this).dispatch()
                    }
                )
            }
        }
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ComicTicketNotificationChannelDialogActivity::class.java))
        }
    }
}
