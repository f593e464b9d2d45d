/*
 * Builds a sample MissionSheetDetail holding mission sheets, three by default. Each sheet's
 * period, status, title and day range follow from its index. Scores and the gift flag are random,
 * so repeated calls give different details.
 */
package jp.rallelix.da.modules.factory.palcymodel

import jp.rallelix.da.modules.model.palcy.missions.Mission
import jp.rallelix.da.modules.model.palcy.missions.MissionPeriod
import jp.rallelix.da.modules.model.palcy.missions.MissionSheet
import jp.rallelix.da.modules.model.palcy.missions.MissionSheetDetail
import jp.rallelix.da.modules.model.palcy.missions.MissionStatus

import kotlin.random.Random

object MissionSheetDetailFactory {
    fun createMissionSheetDetail(
        missionSheetSize: Int = MISSION_SHEET_SIZE,
    ): MissionSheetDetail {
        val missionSheets = List(missionSheetSize) {
            createMissionSheet(it)
        }
        // The gift flag is a coin toss and does not depend on the sheets' statuses.
        val isAllChallengingInFeatureMissionPeriod = Random.nextBoolean()
        return MissionSheetDetail(
            missionSheets = missionSheets,
            canReceiveGift = isAllChallengingInFeatureMissionPeriod,
        )
    }

    /**
     * Period and status each cycle through their enums by index modulo enum size, falling back to
     * default only for a negative index. goal is 0 to 9 and currentScore is 0 to goal, so the
     * score never exceeds the goal, and goal 0 forces score 0. The sheet spans the DayOffset
     * values for index minus one and index, so sheet 0 uses offsets -1 and 0. sortOrder is index
     * plus one.
     */
    private fun createMissionSheet(
        index: Int,
        id: String = (index + 1).toString(),
        type: MissionPeriod = MissionPeriod.values()
            .firstOrNull { it.ordinal == index % MissionPeriod.values().size }
            ?: MissionPeriod.default,
        title: String = when (type) {
            MissionPeriod.DAILY -> "デイリー"
            MissionPeriod.WEEKLY -> "ウィークリー"
            else -> "マンスリー"
        },
        goal: Int = Random.nextInt(0, 10),
        currentScore: Int = Random.nextInt(goal + 1),
        badgeImage: String = "",
        status: MissionStatus = MissionStatus.values()
            .firstOrNull { it.ordinal == index % MissionStatus.values().size }
            ?: MissionStatus.default,
        missions: List<Mission> = emptyList(),
        startTimestamp: Long = DayOffset.getMillisAfterDays(index - 1),
        endTimestamp: Long = DayOffset.getMillisAfterDays(index),
        sortOrder: Int? = index + 1,
    ): MissionSheet {
        return MissionSheet(
            id = id,
            title = title,
            type = type,
            goal = goal,
            currentScore = currentScore,
            badgeImage = badgeImage,
            status = status,
            missions = missions,
            startTimestamp = startTimestamp,
            endTimestamp = endTimestamp,
            sortOrder = sortOrder,
        )
    }

    private const val MISSION_SHEET_SIZE = 3
}
