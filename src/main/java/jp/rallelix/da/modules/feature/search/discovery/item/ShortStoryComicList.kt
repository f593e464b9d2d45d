/*
 * Draws a discovery section of short-story comics: a header with a "more" action sits above a
 * horizontally scrolling row of comic cells, and a shimmer variant draws the same layout with
 * fixed placeholder cells. Both variants take their horizontal padding from the window size class,
 * so the header and the row line up in each. Click and impression callbacks receive the comic
 * together with its position in the list. Preview functions render each variant on a default
 * device and on tablet configurations.
 */
package jp.rallelix.da.modules.feature.search.discovery.item

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import jp.rallelix.da.modules.core.compose.ComicCellItem
import jp.rallelix.da.modules.core.compose.ComicCellItemShimmer
import jp.rallelix.da.modules.core.compose.getWindowSizeClassForPreview
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.factory.palcymodel.MinimumComicFactory
import jp.rallelix.da.modules.feature.search.discovery.getHorizontalPadding
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Number of placeholder cells in the shimmer row.
 */
private const val PLACEHOLDER_SIZE = 4

@Composable
fun ShortStoryComicList(
    lazyListState: LazyListState,
    shortStoryComics: ImmutableList<MinimumComic>,
    windowSizeClass: WindowSizeClass,
    onClickComicCell: (comic: MinimumComic, index: Int) -> Unit,
    onClickMore: () -> Unit,
    onImpressionComicCell: (comic: MinimumComic, index: Int) -> Unit,
) {
    // Computed once so the header and the row share the same horizontal inset.
    val horizontalPadding = getHorizontalPadding(windowSizeClass)
    Column {
        DiscoveryHeader(
            modifier = Modifier.padding(horizontal = horizontalPadding),
            title = stringResource(id = R.string.ranking_short_story_comic_list_header_title),
            onClick = onClickMore,
        )
        // Padding is reduced by 4.dp on each side to offset the cells' own spacing
        LazyRow(
            modifier = Modifier.padding(vertical = 8.dp),
            state = lazyListState,
            contentPadding = PaddingValues(horizontal = horizontalPadding - 4.dp),
        ) {
            // Each key is the comic object itself, so two equal comics in the list would give
            // duplicate keys, which a lazy list does not accept; the list must therefore hold
            // distinct comics.
            items(
                count = shortStoryComics.size,
                key = { shortStoryComics[it] },
            ) { index ->
                val comic = shortStoryComics[index]
                // The index passed to both callbacks is the cell's position in shortStoryComics,
                // so a reordered list gives different indices for the same comic.
                ComicCellItem(
                    comic = comic,
                    lines = 2,
                    onClick = { onClickComicCell(comic, index) },
                    onShown = { onImpressionComicCell(comic, index) },
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Preview(device = "id:pixel_c", showBackground = true)
@Preview(device = "id:pixel_c", widthDp = 820, heightDp = 1280, showBackground = true)
@Composable
private fun ShortStoryComicListPreview() {
    // The factory's sample list is converted with toImmutableList because the composable only
    // accepts an ImmutableList.
    val shortStoryComics = MinimumComicFactory.createMinimumComicList()
    AppTheme {
        ShortStoryComicList(
            lazyListState = rememberLazyListState(),
            shortStoryComics = shortStoryComics.toImmutableList(),
            windowSizeClass = getWindowSizeClassForPreview(),
            onClickComicCell = { _, _ -> },
            onClickMore = {},
            onImpressionComicCell = { _, _ -> },
        )
    }
}

@Composable
fun ShortStoryComicListShimmer(
    windowSizeClass: WindowSizeClass,
) {
    val horizontalPadding = getHorizontalPadding(windowSizeClass)
    Column {
        DiscoveryHeaderShimmer(
            modifier = Modifier.padding(horizontal = horizontalPadding),
        )
        // Same vertical padding and reduced content padding as the loaded row, so both rows share
        // the same layout.
        LazyRow(
            modifier = Modifier.padding(vertical = 8.dp),
            contentPadding = PaddingValues(horizontal = horizontalPadding - 4.dp),
        ) {
            // No key is given because the placeholders are identical and their count is fixed.
            items(
                count = PLACEHOLDER_SIZE,
            ) {
                ComicCellItemShimmer()
            }
        }
    }
}

/**
 * Same three preview configurations as the loaded list, so both variants can be compared at each
 * size.
 */
@Preview(showBackground = true)
@Preview(device = "id:pixel_c", showBackground = true)
@Preview(device = "id:pixel_c", widthDp = 820, heightDp = 1280, showBackground = true)
@Composable
private fun ShortStoryComicListShimmerPreview() {
    AppTheme {
        ShortStoryComicListShimmer(
            windowSizeClass = getWindowSizeClassForPreview(),
        )
    }
}
