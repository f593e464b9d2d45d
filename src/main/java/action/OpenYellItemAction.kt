package action

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.navigation.ActivityAction
import jp.rallelix.da.modules.core.navigation.YellDetailNavigation

/**
 * Opens a yell item's detail, with the application made for it, through the app's own link
 * handling; ActivityHandler runs it when it is dispatched.
 */
data class OpenYellItemAction(
    override val activity: FragmentActivity,
    val yellItemId: String,
    val userApplicationId: String
) : ActivityAction {
    override fun execute() =
        activity.startActivity(Intent(Intent.ACTION_VIEW, YellDetailNavigation(yellItemId, userApplicationId).uri))
}
