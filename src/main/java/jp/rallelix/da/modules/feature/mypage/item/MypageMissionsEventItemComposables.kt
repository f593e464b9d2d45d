/*
 * Exposes a composable lambda that draws MypageMissionsEventItem with a fixed EVENT mission model,
 * score 2 of goal 4, and a click handler that does nothing.
 */
package jp.rallelix.da.modules.feature.mypage.item

import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.model.palcy.missions.MissionPeriod

object MypageMissionsEventItemComposables {
    val eventItemContent: @Composable () -> Unit = {
        MypageMissionsEventItem(
            model = MissionStarItemModel(
                id = "1",
                title = "期間限定イベント名",
                type = MissionPeriod.EVENT,
                currentScore = 2,
                goal = 4,
            ),
            onClick = {},
        )
    }
}
