/*
 * Previews one ranking row with rank 1, an empty image URL and long repeated title and summary
 * strings. The row is sized from the preview window's column count, and clicks are ignored.
 */
package jp.rallelix.da.modules.feature.home.multirank

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import jp.rallelix.da.modules.core.compose.getWindowSizeClassForPreview

@Preview
@Composable
private fun HomeMultipleRankingListItemPreview() {
    HomeMultipleRankingListItem(
        model = HomeMultipleRankingListItemModel(
            rank = 1,
            imageUrl = "",
            title = "タイトルタイトルタイトルタイトルタイトルタイトルタイトル",
            summary = "サマリサマリサマリサマリサマリサマリサマリサマリサマリサマリサマリサマリサマリサマリサマリサマリサマリサマリ"
        ),
        columnCount = getWindowSizeClassForPreview().columnCount,
        onClick = { }
    )
}
