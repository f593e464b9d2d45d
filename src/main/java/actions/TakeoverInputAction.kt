package actions

import android.app.Activity

/** Opens the takeover input screen from [activity]. */
class TakeoverInputAction(val activity: Activity)
