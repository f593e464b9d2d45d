package actions

import android.app.Activity
import jp.rallelix.da.modules.core.interfaces.Action

/** Asks, from the yell screen's menu, for how yell is got; the app has no such page, so it is only dispatched and logged. */
data class ShowYellHowToAction(val activity: Activity) : Action
