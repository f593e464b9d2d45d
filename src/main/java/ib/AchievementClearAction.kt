package ib

import android.app.Activity
import jp.rallelix.da.modules.core.interfaces.Action
import jp.rallelix.da.modules.model.palcy.Achievement

/** Shows the illustration card of a cleared [achievement] from [activity]. */
class AchievementClearAction(val activity: Activity, val achievement: Achievement) : Action
