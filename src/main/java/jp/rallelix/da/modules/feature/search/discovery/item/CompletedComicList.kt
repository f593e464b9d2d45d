/*
 * Renders the completed-comics section of the discovery screen: a header above a horizontally
 * scrolling row of comic cells, plus a loading placeholder with the same layout. Both composables
 * take their side padding from getHorizontalPadding for the given window size class, so the header
 * and the row line up at every width. The caller owns the LazyListState, so the scroll position is
 * kept outside this composable. The caller also receives each click and each impression together
 * with the item and its index.
 */
package jp.rallelix.da.modules.feature.search.discovery.item

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.theme.AppTheme

import jp.rallelix.da.modules.core.compose.ComicCellItem
import jp.rallelix.da.modules.core.compose.ComicCellItemShimmer
import jp.rallelix.da.modules.core.compose.getWindowSizeClassForPreview
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.factory.palcymodel.ComicCompletedFactory
import jp.rallelix.da.modules.feature.search.discovery.getHorizontalPadding
import jp.rallelix.da.modules.model.palcy.ComicCompleted

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Number of placeholder cells in the shimmer row. It is fixed and does not depend on how many
 * comics later load.
 */
private const val PLACEHOLDER_SIZE = 4

@Composable
fun CompletedComicList(
    lazyListState: LazyListState,
    completedComics: ImmutableList<ComicCompleted>,
    windowSizeClass: WindowSizeClass,
    onClickComicCell: (ComicCompleted, Int) -> Unit,
    onImpressionComicCell: (ComicCompleted, Int) -> Unit
) {
    // Computed once and shared by the header and the row, so both follow the same window size
    // class.
    val horizontalPadding = getHorizontalPadding(windowSizeClass)
    Column(verticalArrangement = Arrangement.Top) {
        DiscoveryHeader(
            modifier = Modifier.padding(horizontal = horizontalPadding),
            title = stringResource(R.string.completed_comics_title)
        )
        // contentPadding is 4.dp less than the header padding. With a padding of 16.dp, the first
        // cell starts at 12.dp, 4.dp left of the title, and the row can still scroll under that
        // inset.
        LazyRow(
            modifier = Modifier.padding(vertical = 8.dp),
            state = lazyListState,
            contentPadding = PaddingValues(horizontal = horizontalPadding - 4.dp),
        ) {
            // Each ComicCompleted serves as its own key, so the list's entries must be distinct,
            // because a LazyRow rejects repeated keys. The index passed to both callbacks is the
            // entry's position in completedComics. onShown reports an impression through
            // onImpressionComicCell.
            items(
                count = completedComics.size,
                key = { completedComics[it] },
                itemContent = { index ->
                    val completedComic = completedComics[index]
                    ComicCellItem(
                        comic = completedComic.comic,
                        showLabel = true,
                        label = completedComic.label,
                        onClick = { onClickComicCell(completedComic, index) },
                        onShown = { onImpressionComicCell(completedComic, index) }
                    )
                }
            )
        }
    }
}

@Composable
fun CompletedComicListShimmer(windowSizeClass: WindowSizeClass) {
    // Uses the same padding rules as CompletedComicList, so the placeholder sits at the same
    // horizontal positions as the loaded content.
    val horizontalPadding = getHorizontalPadding(windowSizeClass)
    Column(verticalArrangement = Arrangement.Top) {
        DiscoveryHeaderShimmer(
            modifier = Modifier.padding(horizontal = horizontalPadding)
        )
        LazyRow(
            modifier = Modifier.padding(vertical = 8.dp),
            contentPadding = PaddingValues(horizontal = horizontalPadding - 4.dp),
        ) {
            // Placeholder cells have no keys and no LazyListState, so their scroll position is not
            // shared with the loaded row.
            items(
                count = PLACEHOLDER_SIZE,
                itemContent = { ComicCellItemShimmer() }
            )
        }
    }
}

/**
 * Renders factory data on the default device and twice on PIXEL_C, the last time at 820 by 1280
 * dp. Click and impression callbacks do nothing.
 */
@Preview(showBackground = true)
@Composable
@Preview(device = Devices.PIXEL_C, showBackground = true)
@Preview(device = Devices.PIXEL_C, showBackground = true, heightDp = 1280, widthDp = 820)
private fun CompletedComicListPreview() {
    val completedComics = ComicCompletedFactory.createComicCompletedList()

    AppTheme.wrapContent {
        CompletedComicList(
            lazyListState = rememberLazyListState(),
            completedComics = completedComics.toImmutableList(),
            windowSizeClass = getWindowSizeClassForPreview(),
            onClickComicCell = { _, _ -> },
            onImpressionComicCell = { _, _ -> }
        )
    }
}

/**
 * Same three configurations as the preview above, fed with the factory's blank list instead.
 */
@Preview(showBackground = true)
@Composable
@Preview(device = Devices.PIXEL_C, showBackground = true)
@Preview(device = Devices.PIXEL_C, showBackground = true, heightDp = 1280, widthDp = 820)
private fun CompletedComicListPreviewBlank() {
    val completedComics = ComicCompletedFactory.createComicCompletedBlankList()

    AppTheme.wrapContent {
        CompletedComicList(
            lazyListState = rememberLazyListState(),
            completedComics = completedComics.toImmutableList(),
            windowSizeClass = getWindowSizeClassForPreview(),
            onClickComicCell = { _, _ -> },
            onImpressionComicCell = { _, _ -> }
        )
    }
}

/**
 * Shows the loading placeholder in the same three device configurations.
 */
@Composable
@Preview(showBackground = true)
@Preview(device = Devices.PIXEL_C, showBackground = true)
@Preview(device = Devices.PIXEL_C, showBackground = true, heightDp = 1280, widthDp = 820)
private fun CompletedComicListShimmerPreview() {
    AppTheme.wrapContent {
        CompletedComicListShimmer(windowSizeClass = getWindowSizeClassForPreview())
    }
}
