/*
 * Holds the data for the read-history screen as two immutable lists, one of read comics and one of
 * trend comics. The secondary constructor builds both from a ReadComicsDetail, wrapping each comic
 * in its item model.
 */
package jp.rallelix.da.modules.feature.favorite.readhistory

import jp.rallelix.da.modules.feature.favorite.item.FavoriteReadHistoryComicModel
import jp.rallelix.da.modules.feature.favorite.item.FavoriteTrendComicModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import app.follow.ReadComicsDetail

data class ReadHistoryModel(
    val readHistoryComics: ImmutableList<FavoriteReadHistoryComicModel>,
    val readHistoryTrendComics: ImmutableList<FavoriteTrendComicModel>
) {
    /**
     * Each source list is mapped in order, one model per entry, so an empty source gives an empty
     * list.
     */
    constructor(readComicsDetail: ReadComicsDetail) : this(
        readHistoryComics = readComicsDetail.readComics.comics.map {
            FavoriteReadHistoryComicModel(it)
        }.toImmutableList(),
        readHistoryTrendComics = readComicsDetail.trendComics.comics.map {
            FavoriteTrendComicModel(it)
        }.toImmutableList()
    )
}
