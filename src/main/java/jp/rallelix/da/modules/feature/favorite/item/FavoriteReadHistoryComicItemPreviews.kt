/*
 * Renders a Compose preview of two read-history rows in a centred Column: each FollowMinimumComic
 * from the factory is wrapped in FavoriteReadHistoryComicModel and drawn with
 * FavoriteReadHistoryComicItem. All the callbacks are no-ops, so a tap on the row or on its
 * favorite control changes nothing and each row keeps the followed state it was built with.
 */
package jp.rallelix.da.modules.feature.favorite.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import jp.rallelix.da.modules.factory.palcymodel.FollowMinimumComicFactory

internal object FavoriteReadHistoryComicItemPreviews {

    /**
     * The lambda takes no parameters and holds no state, so each composition rebuilds both samples
     * from the factory.
     */
    val favoriteReadHistoryComicItemPreview: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Both samples use index 0 and differ only in isFollowed, so the followed and unfollowed
            // rows can be compared.
            val follow1 = FollowMinimumComicFactory.createFollowMinimumComic(
                index = 0,
                isFollowed = true
            )
            val historyItem1 = FavoriteReadHistoryComicModel(follow1)
            FavoriteReadHistoryComicItem(comic = historyItem1, onClickItem = {}, onClickFavorite = {}, onImpression = {})
            val follow2 = FollowMinimumComicFactory.createFollowMinimumComic(
                index = 0,
                isFollowed = false
            )
            val historyItem2 = FavoriteReadHistoryComicModel(follow2)
            FavoriteReadHistoryComicItem(comic = historyItem2, onClickItem = {}, onClickFavorite = {}, onImpression = {})
        }
    }
}
