package jp.rallelix.da.modules.feature.mypage.item

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.rallelix.da.modules.model.palcy.missions.MissionPeriod

/**
 * The three stars each take weight 1f, so each gets one third of the row width.
 */
internal val mypageMissionsStarItemPreviewContent: @Composable () -> Unit = {
    Row(
        horizontalArrangement = Arrangement.Start,
    ) {
        // 2 of 4 is a partly completed daily mission.
        MissionStar(
            modifier = Modifier.weight(weight = 1f),
            item = MissionStarItemModel(
                id = "1",
                title = "デイリー",
                progressCount = 2,
                totalCount = 4,
                period = MissionPeriod.DAILY
            ),
            onClick = {}
        )

        // The weekly and monthly stars both have progressCount 0, showing empty progress against
        // totals of 3 and 1.
        MissionStar(
            modifier = Modifier.weight(weight = 1f),
            item = MissionStarItemModel(
                id = "2",
                title = "ウィークリー",
                progressCount = 0,
                totalCount = 3,
                period = MissionPeriod.WEEKLY
            ),
            onClick = {}
        )

        MissionStar(
            modifier = Modifier.weight(weight = 1f),
            item = MissionStarItemModel(
                id = "3",
                title = "マンスリー",
                progressCount = 0,
                totalCount = 1,
                period = MissionPeriod.MONTHLY
            ),
            onClick = {}
        )
    }
}
