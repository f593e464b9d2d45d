package actions

import androidx.fragment.app.FragmentActivity
import app.navigation.ActivityAction
import jp.rallelix.da.modules.feature.giftbox.GiftboxActivity

/** After bonus tickets were got for yell, opens the gift box that holds them; ActivityHandler runs execute. */
class BonusTicketAction(override val activity: FragmentActivity) : ActivityAction {
    override fun execute() = GiftboxActivity.start(this)
}
