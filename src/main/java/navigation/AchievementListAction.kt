package navigation

import android.app.Activity

/** Opens the achievement list from [activity]. */
class AchievementListAction(val activity: Activity)
