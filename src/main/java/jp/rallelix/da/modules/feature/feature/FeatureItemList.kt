/*
 * Renders comic rows in a lazily built vertical list with a divider between rows, and passes each
 * row's model to the click callback. The caller supplies the LazyListState, so it decides how long
 * the scroll position lasts. The preview feeds factory-built sample comics through the app theme.
 */
package jp.rallelix.da.modules.feature.feature

import app.theme.AppTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.core.compose.ComicLineDivider
import jp.rallelix.da.modules.core.compose.ComicLineItem
import jp.rallelix.da.modules.core.compose.ComicLineModel
import jp.rallelix.da.modules.factory.palcymodel.ComicShrinkFactory
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Composable
fun FeatureItemList(
    state: LazyListState,
    comics: ImmutableList<ComicLineModel>,
    onItemClick: (ComicLineModel) -> Unit,
) {
    LazyColumn(
        state = state,
        contentPadding = PaddingValues(vertical = 8.dp),
    ) {
        // Rows are keyed by comicId so Compose keeps each row's state when the list changes.
        // LazyColumn throws if two entries share a comicId.
        items(
            count = comics.count(),
            key = { comics[it].comicId }
        ) { index ->
            val model = comics[index]
            ComicLineItem(
                comic = model,
                onClick = { onItemClick(model) },
            )
            // Dividers go only between rows. With 3 comics, indices 0 and 1 get one and index 2,
            // the lastIndex, does not.
            if (index < comics.lastIndex) {
                ComicLineDivider()
            }
        }
    }
}

@Composable
@Preview(showBackground = true)
fun FeatureItemListPreview() {
    val comics = ComicShrinkFactory.createComicShrinkList()
        .map { ComicLineModel(shrinkComic = it) }
        .toImmutableList()
    AppTheme.wrapContent {
        FeatureItemList(
            state = rememberLazyListState(),
            comics = comics,
            onItemClick = { },
        )
    }
}
