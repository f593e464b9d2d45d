package actions

import android.app.Activity

/** Opens the yell screen (YellActivity.start): the activity that opens it. */
data class ShowYellAction(val activity: Activity)
