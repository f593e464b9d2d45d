/*
 * Stacks four FavoriteSortOrderLayout instances from top to bottom in a single Column, and each
 * gets an empty trailing lambda.
 */
package jp.rallelix.da.modules.feature.favorite.comics

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable

import jp.rallelix.da.modules.model.palcy.ComicAction

internal object ComposableSingletonsFavoriteSortOrderLayoutKt {
  // Preview of the layout for each sort order
  val lambda: @Composable () -> Unit = {
    Column(verticalArrangement = Arrangement.Top) {
      // Each call creates its own rememberLazyListState, so the four layouts keep separate scroll
      // positions. Only the ComicAction value differs between calls.
      FavoriteSortOrderLayout(rememberLazyListState(), ComicAction.UPDATE) {
      }
      FavoriteSortOrderLayout(rememberLazyListState(), ComicAction.READ) {
      }
      FavoriteSortOrderLayout(rememberLazyListState(), ComicAction.RUBY) {
      }
      FavoriteSortOrderLayout(rememberLazyListState(), ComicAction.FOLLOW) {
      }

    }
  }
}
