/*
 * Suspending, argument-free fetches of the mission sheet and the mission achievement detail.
 */
package app.repository

import jp.rallelix.da.modules.model.palcy.missions.MissionAchievementDetail
import jp.rallelix.da.modules.model.palcy.missions.MissionSheetDetail

interface MissionApi {
    suspend fun getMissionSheet(): MissionSheetDetail

    suspend fun getMissionAchievement(): MissionAchievementDetail
}
