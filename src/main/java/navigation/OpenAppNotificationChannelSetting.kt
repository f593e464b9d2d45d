package navigation

import androidx.fragment.app.FragmentActivity
import app.navigation.action.ActivityHolder

/**
 * Asks for the system settings of the app's notifications to open, where the comic-ticket channel is
 * switched on (written from its callers, the notification dialogs; ActivityHandler opens them).
 */
class OpenAppNotificationChannelSetting(override val activity: FragmentActivity) : ActivityHolder
