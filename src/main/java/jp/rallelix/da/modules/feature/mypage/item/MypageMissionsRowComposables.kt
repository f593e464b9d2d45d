/*
 * Exposes two composable lambdas that render MypageMissionsRow with fixed inputs: one with six
 * sample missions, one with no list at all. Both pass three empty lambdas by position after the
 * named missions argument, so what each one handles follows the parameter order of
 * MypageMissionsRow.
 */
package jp.rallelix.da.modules.feature.mypage.item

import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.model.palcy.missions.MissionPeriod
import kotlinx.collections.immutable.toImmutableList

object MypageMissionsRowComposables {
    /**
     * Holds one daily, one monthly, two weekly and two event missions, ids 1 to 6, converted from
     * a mutable list to an immutable one. The two weekly entries share title, score and goal.
     * isPeriodic is true for the first four and false for the two EVENT entries.
     */
    val populatedContent: @Composable () -> Unit = {
        MypageMissionsRow(
            missions = mutableListOf(
                MissionStarItemModel(
                    id = "1",
                    title = "デイリー",
                    type = MissionPeriod.DAILY,
                    currentScore = 2,
                    goal = 4,
                ),
                MissionStarItemModel(
                    id = "2",
                    title = "マンスリー",
                    type = MissionPeriod.MONTHLY,
                    currentScore = 0,
                    goal = 3,
                ),
                MissionStarItemModel(
                    id = "3",
                    title = "ウィークリー",
                    type = MissionPeriod.WEEKLY,
                    currentScore = 0,
                    goal = 1,
                ),
                MissionStarItemModel(
                    id = "4",
                    title = "ウィークリー",
                    type = MissionPeriod.WEEKLY,
                    currentScore = 0,
                    goal = 1,
                ),
                MissionStarItemModel(
                    id = "5",
                    title = "期間限定イベント1",
                    type = MissionPeriod.EVENT,
                    currentScore = 0,
                    goal = 1,
                ),
                MissionStarItemModel(
                    id = "6",
                    title = "期間限定イベント2",
                    type = MissionPeriod.EVENT,
                    currentScore = 0,
                    goal = 1,
                ),
            ).toImmutableList(),
            {},
            {},
            {},
        )
    }

    /**
     * Passes null for missions so the row is shown without any mission data.
     */
    val emptyContent: @Composable () -> Unit = {
        MypageMissionsRow(
            missions = null,
            {},
            {},
            {},
        )
    }
}
