/*
 * Maps remote achievement detail into MissionAchievement objects and recomputes, on each access,
 * the READ subset and its entry with the highest missionType ordinal.
 */
package jp.rallelix.da.modules.model.palcy.missions

import jp.rallelix.da.modules.wrapper.ads.RemoteMissionAchievementDetail

data class MissionAchievementDetail(
    val achievements: List<MissionAchievement>
) {
    constructor(remote: RemoteMissionAchievementDetail): this(
        remote.missionAchievements.map { MissionAchievement(it) }
    )

    /**
     * Null when no achievement is READ; on a tie, the first maximum in list order wins.
     */
    val highestPriorityReadAchievement: MissionAchievement?
        get() = readAchievements.maxByOrNull { it.missionType.ordinal }

    val readAchievements: List<MissionAchievement>
        get() = achievements.filter { it.type == MissionActionType.READ }
}
