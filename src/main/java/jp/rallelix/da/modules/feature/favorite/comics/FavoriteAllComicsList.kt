/*
 * Shows a model's favorite comics in a full-size scrolling column, with one placeholder row when
 * the list is empty. Each row click builds and tracks an event with the comic's id, title, row
 * index and sort order, then passes the id to onClickItem. When the model asks for it, the list
 * state the caller supplies is moved back to the first item after composition.
 */
package jp.rallelix.da.modules.feature.favorite.comics

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.valtevio.FavoriteValteVio
import app.valtevio.ReproValteVio
import app.theme.AppTheme
import jp.rallelix.da.modules.feature.favorite.item.FavoriteComicItem
import jp.rallelix.da.modules.feature.favorite.item.FavoriteComicItemDivider
import kotlinx.coroutines.launch

@Preview(showBackground = true)
@Composable
private fun FavoriteAllComicsListPreview() {
    AppTheme.wrapContent {
        FollowAllComicsList(
            model = createFavoriteAllModel(),
            lazyListState = rememberLazyListState(),
            onClickItem = { }
        )
    }

}

@Composable
fun FollowAllComicsList(model: FavoriteAllModel, lazyListState: LazyListState, onClickItem: (String) -> Unit) {
    if (model.requireScrollToTop) {
        val coroutine = rememberCoroutineScope()
        // SideEffect runs after every composition in which the flag is still true, so the scroll
        // repeats until the model clears it.
        SideEffect {
            coroutine.launch {
                lazyListState.scrollToItem(0)
            }
        }
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = lazyListState
    ) {
        val itemCount = model.favoriteAllComics.size
        if (itemCount == 0) {
            item { ItemText() }
        } else {
            // Keying rows by comic id keeps each row's state with its comic when the order
            // changes, so ids must be unique within the list.
            items(itemCount, key = { model.favoriteAllComics[it].comicId }) { index ->
                val item = model.favoriteAllComics[index]
                FavoriteComicItem(item, {
                    ReproValteVio.ListAllComic(item.comicId, item.comicTitle, index, model.favoriteSortOrder).track()
                    onClickItem(item.comicId)
                }) {
                    FavoriteValteVio.ListAllComic(item.comicId, item.comicTitle, index, model.favoriteSortOrder).track()
                }
                // With three comics, dividers follow indices 0 and 1 only, so no divider trails
                // the last row.
                if (index < model.favoriteAllComics.lastIndex) {
                    FavoriteComicItemDivider(item.isUnread)
                }
            }
        }
    }
}
