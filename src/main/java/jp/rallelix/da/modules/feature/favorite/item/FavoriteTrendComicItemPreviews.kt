/*
 * Renders a Compose preview of one trend-comic row: a factory-built ComicShrinkTrend is wrapped in
 * FavoriteTrendComicModel and drawn with FavoriteTrendComicItem inside a top-arranged,
 * horizontally centred Column.
 */
package jp.rallelix.da.modules.feature.favorite.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import jp.rallelix.da.modules.factory.palcymodel.ComicShrinkTrendFactory

internal object FavoriteTrendComicItemPreviews {

    /**
     * Unlike the favorite-comic previews, this lambda makes no Random call, so nothing in it
     * changes between renders.
     */
    val favoriteTrendComicItemPreview: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This is a single sample with index 0 and factory defaults for everything else. Its
            // click callbacks do nothing.
            val comicShrink = ComicShrinkTrendFactory.createComicShrinkTrend(
                index = 0,
            )
            val favoriteTrendComicModel = FavoriteTrendComicModel(comicShrink)
            FavoriteTrendComicItem(comic = favoriteTrendComicModel, onClickItem = {}, onImpression = {})
        }
    }
}
