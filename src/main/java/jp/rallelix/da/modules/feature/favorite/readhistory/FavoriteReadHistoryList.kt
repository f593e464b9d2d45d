/*
 * Renders the read-history tab as one scrolling column: a header image, then one row per comic,
 * with dividers between rows. Clicks on a row are tracked and then passed to onClickComic, while
 * impressions are only tracked. A collector on the shared screen-type flow drives the list state
 * back to the top.
 */
package jp.rallelix.da.modules.feature.favorite.readhistory

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.valtevio.FavoriteValteVio
import app.valtevio.FavoriteHistoryType
import app.valtevio.ReproValteVio
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider as ScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.ScreenTypeFlows
import jp.rallelix.da.modules.feature.favorite.item.FavoriteReadHistoryComicItem
import jp.rallelix.da.modules.feature.favorite.item.FavoriteReadHistoryComicModel
import jp.rallelix.da.modules.feature.favorite.item.FavoriteReadHistoryDivider
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.filterIsInstance

@Composable
internal fun FavoriteReadHistoryList(
    readComics: ImmutableList<FavoriteReadHistoryComicModel>,
    windowSizeClass: WindowSizeClass,
    onClickComic: (id: String) -> Unit,
    onClickFavorite: (model: FavoriteReadHistoryComicModel) -> Unit,
) {
    val state = rememberLazyListState()
    val flow = ScreenTypeFlows.sharedFlow
    // Keyed on the flow instance, so collection starts once and is cancelled when the list leaves
    // composition. It restarts only if that shared flow reference changes.
    LaunchedEffect(flow) {
        // Scroll back to the top whenever a FavoriteHistory screen event is emitted
        ScreenTypeFlows.sharedFlow.filterIsInstance<ScreenTypeProvider.ScreenType.FavoriteHistory>()
            .collect {
                // Index 0 is the header image item, so this brings the header back into view
                // rather than the first comic.
                state.animateScrollToItem(0)
            }
    }
    LazyColumn(
        state = state,
    ) {
        // Fixed key for the header. Comic keys come from comicId, so ids must be unique and must
        // not equal this string, because duplicate keys in a lazy list throw.
        item(key = "favorite_history_image") {
            FavoriteTopImage(
                favoriteReadHistoryType = ReadHistoryTab.READ_HISTORY,
                windowSizeClass = windowSizeClass,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            )
        }
        // index counts positions within readComics only, ignoring the header, so the first comic
        // reports comicSequence 0.
        items(readComics.size, key = { readComics[it].comicId }) { index ->
            val item = readComics[index]
            // The click handler records the tracking event before calling onClickComic.
            // Impressions have no caller callback.
            FavoriteReadHistoryComicItem(
                comic = item,
                onClickItem = {
                    ReproValteVio.HistoryComic(
                        comicId = item.comicId,
                        comicTitle = item.comicTitle,
                        comicSequence = index,
                        favoriteHistoryType = FavoriteHistoryType.READ_HISTORY
                    ).track()
                    onClickComic(item.comicId)
                },
                onClickFavorite = {
                    onClickFavorite(item)
                },
                onImpression = {
                    FavoriteValteVio.HistoryComic(
                        comicId = item.comicId,
                        comicTitle = item.comicTitle,
                        comicSequence = index,
                        favoriteHistoryType = FavoriteHistoryType.READ_HISTORY
                    ).track()
                },
            )
            // Dividers go only between rows. With three comics lastIndex is 2, so dividers follow
            // indices 0 and 1 and none trails the last row.
            if (index < readComics.lastIndex) {
                FavoriteReadHistoryDivider()
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun FavoriteReadHistoryListPreview() {
    // Wraps the shared read-history preview content in the app theme for the IDE preview.
    AppTheme.wrapContent(ReadHistoryPreviews.previewContent)
}
