package jp.rallelix.da.modules.core.notification

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import jp.rallelix.da.modules.core.resources.R

object NotificationSettingsChecker {

    fun hasPostNotificationsPermission(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // No runtime permission is needed below API 33
            true
        } else {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * True only when app notifications are on and the channel importance is above IMPORTANCE_MIN,
     * so IMPORTANCE_LOW passes.
     */
    fun isChannelEnabled(context: Context): Boolean {
        val nm = NotificationManagerCompat.from(context)
        val channelId = context.getString(R.string.COMIC_TICKET_NOTIFICATION_CHANNEL_ID)
        val channel = nm.getNotificationChannel(channelId)
        val appEnabled = nm.areNotificationsEnabled()
        // A missing channel or one at minimum importance counts as disabled
        val channelImportance = channel?.importance ?: NotificationManagerCompat.IMPORTANCE_NONE
        val channelEnabled = channelImportance > NotificationManagerCompat.IMPORTANCE_MIN
        return appEnabled && channelEnabled
    }

    fun isNotificationAllowed(context: Context): Boolean {
        // Short-circuits: the channel lookup runs only when the permission check passes.
        return hasPostNotificationsPermission(context) && isChannelEnabled(context)
    }
}
