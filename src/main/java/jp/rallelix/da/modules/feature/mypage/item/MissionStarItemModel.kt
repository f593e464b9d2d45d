/*
 * Holds the display values of one mission star item, either given directly or copied field by
 * field from a MissionSheet through the secondary constructor.
 */
package jp.rallelix.da.modules.feature.mypage.item

import jp.rallelix.da.modules.model.palcy.missions.MissionPeriod
import jp.rallelix.da.modules.model.palcy.missions.MissionSheet

data class MissionStarItemModel(
    val id: String,
    val title: String,
    val currentScore: Int,
    val goal: Int,
    val type: MissionPeriod,
) {
    /**
     * Declared in the body, so it is left out of equals, hashCode and copy; EVENT gives false.
     */
    val isPeriodic = (type == MissionPeriod.DAILY || type == MissionPeriod.WEEKLY || type == MissionPeriod.MONTHLY)

    constructor(missionSheet: MissionSheet) : this(
        id = missionSheet.id,
        title = missionSheet.title,
        currentScore = missionSheet.currentScore,
        goal = missionSheet.goal,
        type = missionSheet.type,
    )
}
