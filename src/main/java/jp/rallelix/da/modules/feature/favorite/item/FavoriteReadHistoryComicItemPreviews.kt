package jp.rallelix.da.modules.feature.favorite.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import jp.rallelix.da.modules.factory.palcymodel.FollowMinimumComicFactory

internal object FavoriteReadHistoryComicItemPreviews {

    /**
     * The callbacks are empty lambdas, so the preview does nothing when tapped.
     */
    val favoriteReadHistoryComicItemPreview: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Both samples use status 0 and differ only in isFinished, so the finished and ongoing
            // rows can be compared.
            val follow1 = FollowMinimumComicFactory.createFollowMinimumComic(
                status = 0,
                isFinished = true
            )
            val historyItem1 = FavoriteReadHistoryComicModel(follow1)
            FavoriteReadHistoryComicItem(favoriteReadHistoryComicModel = historyItem1, onClickThumbnail = {}, onClickFavorite = {}, onClickBook = {})
            val follow2 = FollowMinimumComicFactory.createFollowMinimumComic(
                status = 0,
                isFinished = false
            )
            val historyItem2 = FavoriteReadHistoryComicModel(follow2)
            FavoriteReadHistoryComicItem(favoriteReadHistoryComicModel = historyItem2, onClickThumbnail = {}, onClickFavorite = {}, onClickBook = {})
        }
    }
}
