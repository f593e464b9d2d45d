package jp.rallelix.da.modules.core.notification

import android.app.Activity
import android.os.Build

/**
 * Shows the permission dialog or the channel dialog when notifications cannot be delivered.
 * Returns true if a dialog was shown.
 */
fun Activity.showNotificationPrompt(): Boolean {
    // Permission is checked before the channel, so at most one dialog is shown per call.
    val hasPermission = NotificationSettingsChecker.hasPostNotificationsPermission(this)
    return if (!hasPermission) {
        // The runtime permission can only be requested on API 33 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ComicTicketNotificationPermissionDialogActivity.start(this)
            true
        } else {
            false
        }
    } else {
        // Reached only with permission held; checks the app-wide switch and the comic ticket
        // channel.
        if (!NotificationSettingsChecker.isChannelEnabled(this)) {
            ComicTicketNotificationChannelDialogActivity.start(this)
            true
        } else {
            false
        }
    }
}
