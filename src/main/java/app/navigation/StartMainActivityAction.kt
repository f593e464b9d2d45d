/*
 * Holds a FragmentActivity, and equality and hashing compare that activity.
 */
package app.navigation

import androidx.fragment.app.FragmentActivity
import app.navigation.action.ActivityHolder

data class StartMainActivityAction(override val activity: FragmentActivity) : ActivityHolder
