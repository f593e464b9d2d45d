/*
 * Renders a scrolling list of trend comics under a trend header image, sends a tracking event for
 * each comic's impression and click, and passes the clicked comic id to the caller. One list state
 * is shared by the list and a coroutine that listens to a shared screen-type flow, so a
 * FavoriteHistory emission animates the list back to item 0, the header.
 */
package jp.rallelix.da.modules.feature.favorite.readhistory

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.valtevio.FavoriteValteVio
import app.valtevio.FavoriteHistoryType
import app.valtevio.ReproValteVio
import app.theme.AppTheme
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider as ScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.ScreenTypeFlows
import jp.rallelix.da.modules.feature.favorite.item.FavoriteTrendComicItem
import jp.rallelix.da.modules.feature.favorite.item.FavoriteTrendComicModel
import jp.rallelix.da.modules.feature.favorite.item.FavoriteTrendDivider
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.filterIsInstance

@Composable
internal fun FavoriteTrendList(
    trendComics: ImmutableList<FavoriteTrendComicModel>,
    windowSizeClass: WindowSizeClass,
    onClickComic: (String) -> Unit,
) {
    // Remembered across recompositions, so scroll position survives and the effect below scrolls
    // the same list being drawn.
    val listState = rememberLazyListState()

    // Scroll back to the top whenever a FavoriteHistory screen type is emitted.
    LaunchedEffect(ScreenTypeFlows.sharedFlow) {
        // Keyed on the flow object, so collection starts once, lasts while this composable is
        // shown, and restarts only if that object changes.
        ScreenTypeFlows.sharedFlow
            .filterIsInstance<ScreenTypeProvider.ScreenType.FavoriteHistory>()
            .collect { listState.animateScrollToItem(0) }
    }

    LazyColumn(
        state = listState,
        contentPadding = PaddingValues(vertical = 8.dp),
    ) {
        item(key = "trend_image") {
            FavoriteTopImage(
                favoriteReadHistoryType = ReadHistoryTab.TREND,
                windowSizeClass = windowSizeClass,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            )
        }
        // Keys by comicId so item state follows its comic when the list changes; Compose fails on
        // duplicate keys, so comic ids must be unique here.
        items(
            trendComics.size,
            key = { trendComics[it].comicId },
        ) { index ->
            val item = trendComics[index]
            // Index is the position in trendComics, not counting the header item, and both events
            // report it; click tracks before navigating.
            FavoriteTrendComicItem(
                item,
                onClickItem = {
                    ReproValteVio.HistoryComic(
                        item.comicId,
                        item.comicTitle,
                        index,
                        FavoriteHistoryType.TREND,
                    ).track()
                    onClickComic(item.comicId)
                },
                onImpression = {
                    FavoriteValteVio.HistoryComic(
                        item.comicId,
                        item.comicTitle,
                        index,
                        FavoriteHistoryType.TREND,
                    ).track()
                },
            )
            // Dividers go only between comics: with 3 comics, after indices 0 and 1; an empty list
            // shows just the header.
            if (index < trendComics.lastIndex) FavoriteTrendDivider()
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewFavoriteTrendList() = AppTheme(TrendPreviews.previewContent)
