/*
 * Action type that also exposes a FragmentActivity to whoever handles it.
 */
package app.navigation.action

import androidx.fragment.app.FragmentActivity
import jp.rallelix.da.modules.core.interfaces.Action

interface ActivityHolder: Action {
    val activity: FragmentActivity
}
