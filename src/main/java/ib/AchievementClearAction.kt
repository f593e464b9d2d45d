package ib

import androidx.fragment.app.FragmentActivity
import app.navigation.ActivityAction
import jp.rallelix.da.modules.feature.illustcard.IllustcardActivity
import jp.rallelix.da.modules.model.palcy.Achievement

/** Shows the illustration card of a cleared [achievement] from [activity]; ActivityHandler runs execute. */
class AchievementClearAction(override val activity: FragmentActivity, val achievement: Achievement) : ActivityAction {
    override fun execute() = IllustcardActivity.start(this)
}
