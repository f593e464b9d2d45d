/*
 * Holds three fixed StatsItem setups as composable lambdas. The second passes null for both texts.
 * The third joins 1..31 with the default ", " separator, so its secondary line contains "1, 2, …,
 * 31".
 */
package jp.rallelix.da.modules.feature.comic.item

import androidx.compose.runtime.Composable

object ComicDetailStatsComposables {
    val statsFirst: @Composable () -> Unit = @Composable {
        StatsItem(
            count = 999_999_999L,
            primaryText = "毎週火曜",
            secondaryText = "（次回2/7(日)更新予定）",
        )
    }

    val statsSecond: @Composable () -> Unit = @Composable {
        StatsItem(
            count = 100L,
            primaryText = null,
            secondaryText = null,
        )
    }

    val statsThird: @Composable () -> Unit = @Composable {
        StatsItem(
            count = 50L,
            primaryText = "毎週火曜",
            secondaryText = "（次回3/${(1..31).joinToString()}更新予定）",
        )
    }
}
