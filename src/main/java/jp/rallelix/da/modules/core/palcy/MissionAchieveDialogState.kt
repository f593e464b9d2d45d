/*
 * Holds the mission achievement for a dialog as observable Compose state. show stores one, dismiss
 * sets it back to null, and only these methods can change it.
 */
package jp.rallelix.da.modules.core.palcy

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import jp.rallelix.da.modules.model.palcy.missions.MissionAchievement

@Stable
class MissionAchieveDialogState {
    /**
     * Backed by mutableStateOf, so composables that read this recompose when show or dismiss
     * changes it.
     */
    var missionAchievement: MissionAchievement? by mutableStateOf(null)
        private set

    fun show(achievement: MissionAchievement) {
        missionAchievement = achievement
    }

    fun dismiss() {
        missionAchievement = null
    }
}
