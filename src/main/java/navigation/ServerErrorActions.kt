package navigation

import androidx.fragment.app.FragmentActivity
import app.navigation.ActivityAction
import jp.rallelix.da.modules.feature.forceupdate.ForceUpdateActivity

/**
 * What ForceUpdateActivity.launch reads: the activity to start from. Dispatched on a 412; ActivityHandler runs execute.
 */
data class ServerErrorActions(override val activity: FragmentActivity) : ActivityAction {
    override fun execute() = ForceUpdateActivity.launch(this)
}
