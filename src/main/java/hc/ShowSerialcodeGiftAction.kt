package hc

import androidx.fragment.app.FragmentActivity
import app.navigation.ActivityAction
import jp.rallelix.da.modules.feature.giftbox.GiftboxActivity

/** Asks to show the gift that a redeemed serial code put in the gift box, from [activity]; ActivityHandler runs execute. */
class ShowSerialcodeGiftAction(override val activity: FragmentActivity) : ActivityAction {
    override fun execute() = GiftboxActivity.start(this)
}
