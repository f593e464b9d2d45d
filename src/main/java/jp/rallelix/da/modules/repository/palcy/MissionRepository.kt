/*
 * Adapts the network MissionApi to the app-level MissionApi by wrapping each raw response in its
 * detail model. Each call makes its own request, with nothing cached here.
 */
package jp.rallelix.da.modules.repository.palcy

import api.MissionApi
import jp.rallelix.da.modules.model.palcy.missions.MissionAchievementDetail
import jp.rallelix.da.modules.model.palcy.missions.MissionSheetDetail

class MissionRepository(
    private val missionService: MissionApi,
) : app.repository.MissionApi {
    override suspend fun getMissionSheet(): MissionSheetDetail {
        return MissionSheetDetail(missionService.getMissionSheet())
    }

    override suspend fun getMissionAchievement(): MissionAchievementDetail {
        return MissionAchievementDetail(missionService.getMissionAchievements())
    }
}
