package actions

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.navigation.ActivityAction
import jp.rallelix.da.modules.core.app.MainActivity
import jp.rallelix.da.modules.core.navigation.UserApplicationNavigation

/** After a prize was applied for with yell, opens the user's prize applications in the main screen; ActivityHandler runs execute. */
class ApplicationAction(override val activity: FragmentActivity) : ActivityAction {
    override fun execute() = activity.startActivity(Intent(Intent.ACTION_VIEW, UserApplicationNavigation.uri, activity, MainActivity::class.java))
}
