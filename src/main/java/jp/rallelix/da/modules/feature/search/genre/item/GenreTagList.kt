/*
 * Shows genre tags as a lazily composed vertical list, one GenreTagItem per tag, with inset
 * dividers between them. The caller holds the LazyListState, so it can read or restore the scroll
 * position. GenreTagList only creates the column, and addGenreTagItems fills it.
 */
package jp.rallelix.da.modules.feature.search.genre.item

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import jp.rallelix.da.modules.model.palcy.TagGenre

/**
 * ジャンルタグリスト
 * @param lazyListState スクロール状態
 * @param genreTags ジャンルリスト
 * @param onTapGenreTag リストタップイベント
 */
@Composable
fun GenreTagList(
    lazyListState: LazyListState,
    genreTags: List<TagGenre>,
    onTapGenreTag: (TagGenre) -> Unit

) {
    LazyColumn(state = lazyListState) {
        addGenreTagItems(genreTags, onTapGenreTag)
    }
}

/**
 * ジャンルタグ
 * @param genreTags ジャンルリスト
 * @param onTapGenreTag リストタップイベント
 */
private fun LazyListScope.addGenreTagItems(
    genreTags: List<TagGenre>,
    onTapGenreTag: (TagGenre) -> Unit
) {
    // Items are keyed by tag.id, so each row keeps its identity and scroll anchor when the list
    // changes. Ids must be unique within genreTags, because LazyColumn rejects duplicate keys.
    items(
        count = genreTags.size,
        key = { i -> genreTags[i].tag.id }
    ) { i ->
        GenreTagItem(genreTags[i], onTapGenreTag)
        // A divider goes under every row except the last, so 3 tags give 2 dividers. The 72dp
        // start inset lines the divider up with the row's text.
        if (i != genreTags.lastIndex) {
            Divider(
                modifier = Modifier.padding(start = 72.dp),
                color = AppColors.dividerColor
            )
        }
    }
}
