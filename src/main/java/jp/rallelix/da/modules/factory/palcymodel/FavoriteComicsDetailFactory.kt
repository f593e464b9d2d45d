/*
 * Builds a FavoriteComicsDetail whose default list holds 20 summaries, while the reported total is
 * 30. The count therefore exceeds the list length, as it would when only part of the favorites is
 * loaded.
 */
package jp.rallelix.da.modules.factory.palcymodel

import jp.rallelix.da.modules.model.palcy.FavoriteComicSummary
import jp.rallelix.da.modules.model.palcy.FavoriteComicsDetail

object FavoriteComicsDetailFactory {
    fun createFavoriteComicsDetail(
        favoriteComics: List<FavoriteComicSummary> = FavoriteComicSummaryFactory.createFavoriteComicSummaryList(
            20
        ),
        allFavoriteComicCount: Long = 30,
    ): FavoriteComicsDetail {
        return FavoriteComicsDetail(
            favoriteComics,
            allFavoriteComicCount,
        )
    }
}
