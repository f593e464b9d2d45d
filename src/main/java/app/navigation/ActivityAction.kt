/*
 * Wraps a FragmentActivity so callers can leave the current screen, with Factory.create hiding the
 * private implementation.
 */
package app.navigation

import androidx.fragment.app.FragmentActivity
import app.navigation.action.ActivityHolder

interface ActivityAction : ActivityHolder {
    /**
     * Leaves the current screen, as the back button does.
     */
    fun execute() = activity.onBackPressedDispatcher.onBackPressed()

    companion object Factory {
        fun create(activity: FragmentActivity): ActivityAction = Impl(activity)

        private class Impl(override val activity: FragmentActivity) : ActivityAction
    }
}
