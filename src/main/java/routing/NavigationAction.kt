package routing

import android.app.Activity

/** A screen of another version opened from [activity], as its start reads it. */
data class NavigationAction(val activity: Activity)
