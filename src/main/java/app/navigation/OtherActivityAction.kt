/*
 * Ties a FragmentActivity to ActivityHolder and adds no behaviour; create returns a private
 * implementation.
 */
package app.navigation

import androidx.fragment.app.FragmentActivity
import app.navigation.action.ActivityHolder

interface OtherActivityAction : ActivityHolder {
    companion object Factory {
        fun create(activity: FragmentActivity): OtherActivityAction = Impl(activity)

        private class Impl(override val activity: FragmentActivity) : OtherActivityAction
    }
}
