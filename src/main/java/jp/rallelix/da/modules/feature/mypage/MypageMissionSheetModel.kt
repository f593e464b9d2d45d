/*
 * Holds the mission sheets shown on the my page screen as an ImmutableList.
 */
package jp.rallelix.da.modules.feature.mypage

import jp.rallelix.da.modules.model.palcy.missions.MissionSheet
import jp.rallelix.da.modules.model.palcy.missions.MissionSheetDetail
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class MypageMissionSheetModel(
    val missionSheets: ImmutableList<MissionSheet>,
) {
    /**
     * Takes the sheets from sortedList, keeping that order, and converts them to an ImmutableList.
     */
    constructor(
        missionSheetDetail: MissionSheetDetail,
    ) : this(
        missionSheets = missionSheetDetail.sortedList.toImmutableList(),
    )
}
