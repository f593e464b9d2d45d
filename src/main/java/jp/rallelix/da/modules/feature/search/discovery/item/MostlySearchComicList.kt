/*
 * Renders an optional header above a horizontally scrolling row of comic cells, plus a loading
 * placeholder with the same layout. Both composables get one horizontal padding from the window
 * size class. They apply it to the header and give the row 4dp less content padding, so the
 * placeholder and the loaded row line up. Click and shown events go back to the caller with the
 * comic and its position.
 */
package jp.rallelix.da.modules.feature.search.discovery.item

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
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
 * Number of shimmer cells in the loading row, fixed no matter how many comics later load.
 */
private const val PLACEHOLDER_SIZE = 4

/**
 * Scroll state is held by the caller, so the row keeps its position for as long as the caller
 * keeps that state. Passing null as headerText drops the header, while leaving it out uses the
 * default resource string.
 */
@Composable
fun MostlySearchComicList(
    lazyListState: LazyListState,
    mostlySearchComics: ImmutableList<MinimumComic>,
    windowSizeClass: WindowSizeClass,
    onClickComicCell: (comic: MinimumComic, index: Int) -> Unit,
    onImpressionComicCell: (comic: MinimumComic, index: Int) -> Unit,
    headerText: String? = stringResource(id = R.string.mostly_search_comic_list_header)
) {
    val horizontalPadding = getHorizontalPadding(windowSizeClass)
    Column(
        modifier =
            Modifier
    ) {
        if (headerText != null) DiscoveryHeader(
            modifier =
                Modifier.padding(
                    horizontal = horizontalPadding
                ),
            title = headerText
        )
        // Content padding is horizontalPadding minus 4dp, so with 16dp the cells start at 12dp,
        // 4dp nearer the edge than the header. horizontalPadding must be at least 4dp because
        // PaddingValues rejects negative values.
        LazyRow(
            modifier =
                Modifier.padding(
                    vertical = 8.dp
                ),
            state = lazyListState,
            contentPadding =
                PaddingValues(
                    horizontal = horizontalPadding - 4.dp
                ),
            reverseLayout = false
        ) {
            // Each comic itself is the item key, so the list must not hold two equal comics, or
            // LazyRow throws on the duplicate key. Keys also let Compose keep a cell's state when
            // items move.
            items(
                count = mostlySearchComics.size,
                key = { index -> mostlySearchComics[index] }
            ) { index ->
                val item = mostlySearchComics[index]
                // Both lambdas capture this cell's comic and its index in mostlySearchComics, so
                // the third cell reports index 2.
                ComicCellItem(
                    comic = item,
                    onClick = { onClickComicCell(item, index) },
                    onShown = {
                        onImpressionComicCell(item, index)
                    }
                )
            }
        }
    }
}

/**
 * Previews the default size, the pixel_c device, and pixel_c resized to 820 by 1280 dp, all filled
 * with sample comics from the factory.
 */
@Preview(showBackground = true)
@Preview(device = "id:pixel_c", showBackground = true)
@Preview(device = "id:pixel_c", heightDp = 1280, widthDp = 820, showBackground = true)
@Composable
private fun MostlySearchComicListPreview() {
    val comics = MinimumComicFactory.createMinimumComicList()
    AppTheme.wrapContent {
        MostlySearchComicList(
            lazyListState = rememberLazyListState(),
            mostlySearchComics = comics.toImmutableList(),
            windowSizeClass = getWindowSizeClassForPreview(),
            onClickComicCell = { _, _ -> },
            onImpressionComicCell = { _, _ -> }
        )
    }
}

/**
 * Placeholder with the same paddings as MostlySearchComicList. It always draws a header shimmer
 * and takes no scroll state or callbacks.
 */
@Composable
fun MostlySearchComicListShimmer(windowSizeClass: WindowSizeClass) {
    val horizontalPadding = getHorizontalPadding(windowSizeClass)
    Column(
        modifier =
            Modifier
    ) {
        DiscoveryHeaderShimmer(
            modifier =
                Modifier.padding(
                    horizontal = horizontalPadding
                )
        )
        LazyRow(
            modifier =
                Modifier.padding(
                    vertical = 8.dp
                ),
            contentPadding =
                PaddingValues(
                    horizontal = horizontalPadding - 4.dp
                ),
            reverseLayout = false
        ) {
            items(count = PLACEHOLDER_SIZE) {
                ComicCellItemShimmer()
            }
        }
    }
}

/**
 * Uses the same three preview configurations as the loaded list.
 */
@Preview(showBackground = true)
@Preview(device = "id:pixel_c", showBackground = true)
@Preview(device = "id:pixel_c", heightDp = 1280, widthDp = 820, showBackground = true)
@Composable
private fun MostlySearchComicListShimmerPreview() {
    AppTheme.wrapContent {
        MostlySearchComicListShimmer(
            windowSizeClass = getWindowSizeClassForPreview()
        )
    }
}
