/*
 * Keeps three fixed composable lambdas that each render an AnnouncementItem with a hard-coded
 * category label, color, start date and title. Because each lambda is built once inside an object,
 * callers get the same instance every time instead of a fresh one on each recomposition.
 */
package jp.rallelix.da.modules.feature.announcement

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object AnnouncementItemSingletons {
    val firstItemLambda: @Composable () -> Unit = @Composable {
        // Each of the three items passes an empty onClick, so tapping them does nothing.
        AnnouncementItem(
            categoryText = "ニュース",
            color = Color(0xFF0CC3DC),
            startDate = "2024/6/3 (火)",
            title = "ニュースカテゴリのお知らせプレビュー",
            onClick = {}
        )
    }

    val secondItemLambda: @Composable () -> Unit = @Composable {
        AnnouncementItem(
            categoryText = "不具合",
            color = Color(0xFFCC0000),
            startDate = "2024/6/3 (火)",
            title = "不具合カテゴリのお知らせプレビュー",
            onClick = {}
        )
    }

    val thirdItemLambda: @Composable () -> Unit = @Composable {
        AnnouncementItem(
            categoryText = "プレゼント",
            color = Color(0xFFFF6C96),
            startDate = "2024/6/3 (火)",
            title = "プレゼントカテゴリのお知らせプレビュー",
            onClick = {}
        )
    }
}
