package navigation

import android.app.Activity
import jp.rallelix.da.modules.model.palcy.Achievement

/** Opens the detail of [achievement] from [activity]. */
class AchievementDialogAction(val activity: Activity, val achievement: Achievement)
