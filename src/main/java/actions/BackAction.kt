package actions

import androidx.fragment.app.FragmentActivity
import app.navigation.ActivityAction

/** Asks to leave [activity]'s screen, as the back button does (ActivityAction's execute, run by ActivityHandler). */
class BackAction private constructor(override val activity: FragmentActivity) : ActivityAction {
    companion object {
        fun create(activity: FragmentActivity) = BackAction(activity)
    }
}
