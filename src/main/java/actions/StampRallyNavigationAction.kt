package actions

import android.app.Activity

/**
 * What StamprallyActivity.launch reads: the activity to start from and the stamp rally's id.
 */
data class StampRallyNavigationAction(val activity: Activity, private val stampRallyId: String) {
    fun stampRallyId(): String = stampRallyId
}
