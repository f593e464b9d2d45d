package action

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import actions.TakeoverInformationAction
import app.navigation.ActivityAction
import hc.StartLicenseAction
import jp.rallelix.da.modules.core.interfaces.Action
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.feature.history.purchase.PurchaseHistoryActivity
import jp.rallelix.da.modules.feature.setting.LicenseActivity
import jp.rallelix.da.modules.feature.takeover.TakeoverInformationActivity
import navigation.OpenAppNotificationChannelSetting
import routing.NavigationAction

// The settings screen's rows (SettingActivity) ask for these. Those whose screen the app has open it when
// ActivityHandler runs execute; the others name a screen the app lacks (account, viewer settings, purchase
// restore, cache clearing, commercial transactions, about, account deletion) and are only logged.

/** Opens the settings screen (SettingActivity.start) from [activity]. */
class OpenSettingAction(val activity: Activity)

/** Opens the system settings of the app's notifications, as the current settings screen does. */
class OpenNotificationSettingAction(override val activity: FragmentActivity) : ActivityAction {
    override fun execute() = OpenAppNotificationChannelSetting(activity).dispatch()
}

/** Opens the data transfer (takeover information) screen. */
class OpenDataTransferAction(override val activity: FragmentActivity) : ActivityAction {
    override fun execute() = TakeoverInformationActivity.start(TakeoverInformationAction(activity))
}

/** Opens what the user spent on episodes (PurchaseHistoryActivity). */
class OpenPurchaseHistoryAction(override val activity: FragmentActivity) : ActivityAction {
    override fun execute() = PurchaseHistoryActivity.start(NavigationAction(activity))
}

/** Opens the licence screen. */
class OpenLicenseAction(override val activity: FragmentActivity) : ActivityAction {
    override fun execute() = LicenseActivity.start(StartLicenseAction(activity))
}

class OpenAccountSettingAction(val activity: Activity) : Action

class OpenViewerSettingAction(val activity: Activity) : Action

class RestorePurchaseAction(val activity: Activity) : Action

class ClearCacheAction(val activity: Activity) : Action

class OpenCommercialTransactionAction(val activity: Activity) : Action

class OpenAboutAction(val activity: Activity) : Action

class OpenDeleteAccountAction(val activity: Activity) : Action
