package actions

import androidx.fragment.app.FragmentActivity
import app.navigation.ActivityAction
import jp.rallelix.da.modules.feature.yell.detail.YellDetailActivity

/** A tap on a yell item's row in [activity]: opens that item's detail, as the current yell screen does; ActivityHandler runs execute. */
data class ShowYellRankingAction(override val activity: FragmentActivity, val yellItemId: String) : ActivityAction {
    override fun execute() = YellDetailActivity.start(YellDetailAction(activity, yellItemId, null))
}
