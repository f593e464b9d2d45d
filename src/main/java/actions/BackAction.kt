package actions

import android.app.Activity
import jp.rallelix.da.modules.core.interfaces.Action

/** Asks to leave [activity]'s screen, as the back button does. */
class BackAction private constructor(val activity: Activity) : Action {
    companion object {
        fun create(activity: Activity) = BackAction(activity)
    }
}
