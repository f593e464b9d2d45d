/*
 * Holds the favorites list state for the screen: the comics with an "updated" flag, the sort order
 * used, and whether to scroll to the top. The secondary constructor builds the list by matching
 * each summary to its opened-timestamp entry by comic id.
 */
package jp.rallelix.da.modules.feature.favorite.comics

import jp.rallelix.da.modules.feature.favorite.item.FavoriteComicModel
import jp.rallelix.da.modules.model.palcy.ComicDetailOpenedTimestamp
import jp.rallelix.da.modules.model.palcy.FavoriteComicSummary
import jp.rallelix.da.modules.model.palcy.ComicAction as FavoriteSortOrder
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class FavoriteAllModel(
    val favoriteAllComics: ImmutableList<FavoriteComicModel>,
    val favoriteSortOrder: FavoriteSortOrder,
    val requireScrollToTop: Boolean,
) {
    constructor(
        favoriteComicSummaryList: List<FavoriteComicSummary>,
        comicDetailOpenedTimestamps: List<ComicDetailOpenedTimestamp>,
        favoriteSortOrder: FavoriteSortOrder,
        requireScrollToTop: Boolean,
    ) : this(
        favoriteAllComics = favoriteComicSummaryList.map { favoriteComicSummary ->
            val timestamp = comicDetailOpenedTimestamps.firstOrNull {
                // The first entry with the same comic id is used. With no entry the timestamp is
                // null and the comic is not marked updated.
                it.comicId == favoriteComicSummary.comic.id
            }?.lastUpdateTimestamp
            // Example: opened at 1000 and updated at 2000 gives true. With no latest update it
            // counts as 0, so the comic is never marked updated.
            val latestUpdateTimestamp = favoriteComicSummary.comic.latestUpdateTimestamp

            // Updated when the comic was last opened before its latest update
            FavoriteComicModel(
                favoriteComicSummary,
                timestamp != null && timestamp < (latestUpdateTimestamp ?: 0L)
            )
        }.toImmutableList(),
        favoriteSortOrder = favoriteSortOrder,
        requireScrollToTop = requireScrollToTop,
    )
}
