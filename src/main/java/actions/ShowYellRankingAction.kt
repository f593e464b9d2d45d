package actions

import android.app.Activity
import jp.rallelix.da.modules.core.interfaces.Action

/** A tap on a yell item's row in [activity]: the item's id. */
data class ShowYellRankingAction(val activity: Activity, val yellItemId: String) : Action
