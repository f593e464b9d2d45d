package mission

import android.app.Activity
import jp.rallelix.da.modules.core.interfaces.Action
import jp.rallelix.da.modules.model.palcy.missions.MissionAchievement

/** A mission achieved by a follow on a screen of another version, dispatched with the activity it happened on. */
data class MissionAchievedAction(val activity: Activity, val mission: MissionAchievement) : Action
