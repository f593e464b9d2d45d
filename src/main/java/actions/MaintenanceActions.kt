package actions

import androidx.fragment.app.FragmentActivity
import app.navigation.ActivityAction
import jp.rallelix.da.modules.feature.maintenance.MaintenanceActivity

/**
 * Dispatched when the server answers 503; ActivityHandler runs execute, which opens the maintenance screen.
 */
class MaintenanceActions private constructor(override val activity: FragmentActivity) : ActivityAction {
    override fun execute() = MaintenanceActivity.launch(this)

    companion object {
        fun create(activity: FragmentActivity) = MaintenanceActions(activity)
    }
}
