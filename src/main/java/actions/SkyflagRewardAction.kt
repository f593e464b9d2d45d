package actions

import android.app.Activity

/**
 * What SkyflagAppRewardActivity.start reads: the activity to start from.
 */
data class SkyflagRewardAction(val activity: Activity)
