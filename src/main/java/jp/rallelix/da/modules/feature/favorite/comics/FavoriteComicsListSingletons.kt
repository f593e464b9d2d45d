/*
 * Holds a fixed composable that renders FavoriteComicsList with a freshly remembered list state, a
 * model from createFavoriteModel and two no-op callbacks.
 */
package jp.rallelix.da.modules.feature.favorite.comics

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable

internal object FavoriteComicsListSingletons {

    val content: @Composable () -> Unit = {
        val dummyState = rememberLazyListState()
        val favoriteModel = createFavoriteModel()
        FavoriteComicsList(
            dummyState,
            favoriteModel,
            {},
            {},
        )
    }
}
