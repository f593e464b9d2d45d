/*
 * Holds a composable lambda that renders a non-achieved MissionItem with fixed sample values: a
 * no-op click, a fifty-character title, progress 0.7 and empty image URLs.
 */
package jp.rallelix.da.modules.feature.mypage.mission

import androidx.compose.runtime.Composable

object MissionItemComposables {
    @Suppress("MagicNumber")
    val missionItemLambda:
        @Composable
        () -> Unit = {
            MissionItem(
                onClick = {},
                isAchieved = false,
                title = "title".repeat(10),
                achievementCondition = "3/3",
                progressPercentage = 0.7f,
                displayImageUrl = "",
                displayNonAchievedImageUrl = "",
            )
        }
}
