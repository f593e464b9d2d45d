package navigation

import android.app.Activity

/**
 * What TagActivity.start reads: the activity to start from and the tag's id.
 */
data class TagAction(val activity: Activity, val tagId: String)
