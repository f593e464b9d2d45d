package purchaseaction

import androidx.fragment.app.FragmentActivity
import app.navigation.ActivityAction
import jp.rallelix.da.modules.feature.coin.PurchaseCoinActivity
import jp.rallelix.da.modules.feature.giftbox.GiftboxActivity

/** From the buy dialog, short of coins: opens the coin purchase; ActivityHandler runs execute. */
class OpenBuyPoint(override val activity: FragmentActivity) : ActivityAction {
    override fun execute() = activity.startActivity(PurchaseCoinActivity.createIntent(activity))
}

/** From the buy dialog, short of tickets: opens the gift box, where the receivable bonus tickets are; ActivityHandler runs execute. */
class OpenBuyTicket(override val activity: FragmentActivity) : ActivityAction {
    override fun execute() = GiftboxActivity.start(this)
}
