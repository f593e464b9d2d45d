/*
 * Renders the comics held by a FavoriteModel as a lazy vertical list whose scroll position lives
 * in the caller's LazyListState. A row tap first sends a tracking event and then passes the comic
 * id to onClickItem. A show-all button is added at the end when the model has fewer comics than
 * its total count. A coroutine tied to the composition listens to the shared screen-type flow and
 * scrolls that same state back to the top.
 */
package jp.rallelix.da.modules.feature.favorite.comics

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.valtevio.FavoriteValteVio
import app.valtevio.ReproValteVio
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.core.compose.PalcyButton
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.ScreenTypeFlows as ScreenTypeFlow
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.favorite.item.FavoriteComicItem
import jp.rallelix.da.modules.feature.favorite.item.FavoriteComicItemDivider
import kotlinx.coroutines.flow.filterIsInstance

@Composable
fun FavoriteComicsList(lazyListState: LazyListState, model: FavoriteModel, onClickItem: (String) -> Unit, onClickShowAllButton: () -> Unit) {
    // Scroll back to the top whenever the favorite list screen type is emitted.
    LaunchedEffect(ScreenTypeFlow.sharedFlow) {
        ScreenTypeFlow.sharedFlow
            .filterIsInstance<PalcyScreenTypeProvider.ScreenType.FavoriteList>()
            .collect { lazyListState.animateScrollToItem(0) }
    }
    LazyColumn(state = lazyListState, horizontalAlignment = Alignment.CenterHorizontally) {
        // The key joins the comic id with the sort order name, so the same comic gets a different
        // key under each sort order, and switching orders recreates the rows instead of moving
        // them.
        items(
            model.favoriteComics.size,
            key = { model.favoriteComics[it].comicId + model.favoriteSortOrder.name },
        ) { index ->
            val comic = model.favoriteComics[index]
            // The first callback handles the tap. The second callback only records a
            // FavoriteValteVio event with the same fields. In both, comicSequence is the row's
            // position in the current list.
            FavoriteComicItem(
                comic,
                {
                    ReproValteVio.ListComic(
                        comicId = comic.comicId,
                        comicTitle = comic.comicTitle,
                        comicSequence = index,
                        favoriteOrder = model.favoriteSortOrder,
                    ).track()

                    // The tap is tracked before onClickItem runs, so the event is recorded even if
                    // the callback navigates away.
                    onClickItem(comic.comicId)
                },
                {
                    FavoriteValteVio
                        .ListComic(
                            comic.comicId,
                            comic.comicTitle,
                            comicSequence = index,
                            favoriteOrder = model.favoriteSortOrder,
                        ).track()
                },
            )
            // Dividers only go between rows. With 3 comics, lastIndex is 2, so dividers follow
            // indexes 0 and 1, each styled by the upper comic's unread state.
            if (index < (model.favoriteComics.lastIndex)) {
                FavoriteComicItemDivider(comic.isUnread)
            }
        }

        // The button shows only when the total is larger than the loaded list, for example 10
        // against 5. When the counts are equal, nothing is added.
        if (model.allFavoriteComicCount > model.favoriteComics.size) {
            item {
                Divider(color = AppColors.swatch8)
                PalcyButton(
                    text = stringResource(id = R.string.show_all),
                    onClick = onClickShowAllButton,
                    modifier = Modifier.padding(vertical = 24.dp),
                    colors = AppColors.buttonColorPrimary(),
                )
            }
        }
    }
}

/**
 * Previews the list with sample data from createFavoriteModel and callbacks that do nothing.
 */
@Composable
@Preview(showBackground = true)
private fun FavoriteComicsListPreview() {
    AppTheme.wrapContent {
        FavoriteComicsList(
            rememberLazyListState(),
            createFavoriteModel(),
            {},
            {}
        )
    }
}
