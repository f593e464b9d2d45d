package actions

import android.app.Activity

/** Opens the takeover information screen from [activity]. */
class TakeoverInformationAction(val activity: Activity)
