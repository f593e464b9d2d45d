package jp.rallelix.da.modules.feature.favorite.comics

import jp.rallelix.da.modules.feature.favorite.item.FavoriteComicModel
import jp.rallelix.da.modules.model.palcy.ComicAction
import jp.rallelix.da.modules.model.palcy.ComicDetailOpenedTimestamp
import jp.rallelix.da.modules.model.palcy.FavoriteComicsDetail
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * The favorite tab's first page: the limited list of followed comics, how many there are in all,
 * and the sort order it was loaded with.
 */
data class FavoriteModel(
    val favoriteComics: ImmutableList<FavoriteComicModel>,
    val allFavoriteComicCount: Long,
    val favoriteSortOrder: ComicAction,
) {
    constructor(
        favoriteComicsDetail: FavoriteComicsDetail,
        comicDetailOpenedTimestamps: List<ComicDetailOpenedTimestamp>,
        favoriteSortOrder: ComicAction,
    ) : this(
        favoriteComics = favoriteComicsDetail.favoriteComics.map { favoriteComicSummary ->
            val timestamp = comicDetailOpenedTimestamps.firstOrNull {
                it.comicId == favoriteComicSummary.comic.id
            }?.lastUpdateTimestamp
            // Unread, as in FavoriteAllModel: the comic was last opened before its latest update
            FavoriteComicModel(
                favoriteComicSummary,
                timestamp != null && timestamp < (favoriteComicSummary.comic.latestUpdateTimestamp ?: 0L),
            )
        }.toImmutableList(),
        allFavoriteComicCount = favoriteComicsDetail.allFavoriteComicCount,
        favoriteSortOrder = favoriteSortOrder,
    )
}
