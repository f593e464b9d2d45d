/*
 * Holds two shared Compose lambdas. The first renders a full-width, centered message from a string
 * resource with 8dp vertical padding. The second renders FollowAllComicsList with a model from
 * createFavoriteAllModel, a fresh remembered list state and an empty trailing lambda.
 */
package jp.rallelix.da.modules.feature.favorite.comics

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import jp.rallelix.da.modules.core.compose.theme.bodyGeneralMTextStyle
import jp.rallelix.da.modules.core.resources.R

internal object ComposableSingletonsFavoriteAllComicsListKt {
  /**
   * The LazyItemScope receiver means this lambda can only run inside a lazy list's item block,
   * where it fills one row.
   */
  val lambda: @Composable LazyItemScope.() -> Unit = {
    Text(
      text = stringResource(R.string.favorite_all_comics_list_message),
      modifier = Modifier
          .fillMaxWidth()
          .padding(vertical = 8.dp),
      textAlign = TextAlign.Center,
      style = bodyGeneralMTextStyle
    )
  }

  // Preview content with a default model and a no-op click handler
  val lambda2: @Composable () -> Unit = {
    FollowAllComicsList(
      createFavoriteAllModel(),
      rememberLazyListState(),
    ) {
    }
  }
}
