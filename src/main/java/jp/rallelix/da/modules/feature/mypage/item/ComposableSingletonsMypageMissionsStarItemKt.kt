/*
 * Lays out three mission stars side by side in a row, one each for the daily, weekly and monthly
 * periods, with distinct ids and no-op click handlers.
 */
package jp.rallelix.da.modules.feature.mypage.item

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.rallelix.da.modules.model.palcy.missions.MissionPeriod

internal val mypageMissionsStarItemPreviewContent: @Composable () -> Unit = {
    Row(
        horizontalArrangement = Arrangement.Start,
    ) {
        // Each star gets weight 1f, so the three share the row width equally, a third each. This
        // daily star is the only one with a nonzero score, 2 against a goal of 4.
        MissionStar(
            modifier = Modifier.weight(weight = 1f),
            model = MissionStarItemModel(
                id = "1",
                title = "デイリー",
                currentScore = 2,
                goal = 4,
                type = MissionPeriod.DAILY
            ),
            onClickItem = {}
        )

        // The weekly and monthly stars both have currentScore 0, showing empty progress against
        // goals of 3 and 1.
        MissionStar(
            modifier = Modifier.weight(weight = 1f),
            model = MissionStarItemModel(
                id = "2",
                title = "ウィークリー",
                currentScore = 0,
                goal = 3,
                type = MissionPeriod.WEEKLY
            ),
            onClickItem = {}
        )

        MissionStar(
            modifier = Modifier.weight(weight = 1f),
            model = MissionStarItemModel(
                id = "3",
                title = "マンスリー",
                currentScore = 0,
                goal = 1,
                type = MissionPeriod.MONTHLY
            ),
            onClickItem = {}
        )
    }
}
