package navigation

import android.app.Activity

/** Opens a screen from [activity]. */
class Action(val activity: Activity)
