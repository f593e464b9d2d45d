package navigation

import android.app.Activity

/**
 * What ForceUpdateActivity.launch reads: the activity to start from.
 */
data class ServerErrorActions(val activity: Activity)
