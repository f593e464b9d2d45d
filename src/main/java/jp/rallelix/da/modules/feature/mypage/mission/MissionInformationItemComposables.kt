/*
 * Holds a composable lambda that renders MissionInformationItem with fixed sample period and score
 * strings.
 */
package jp.rallelix.da.modules.feature.mypage.mission

import androidx.compose.runtime.Composable

object MissionInformationItemComposables {
    @Suppress("MagicNumber")
    val missionInformationItemLambda:
        @Composable
        () -> Unit = {
            MissionInformationItem(
                periodText = "08/12 00:00 ~ 08/23 23:59",
                scoreText = "1/3",
            )
        }
}
