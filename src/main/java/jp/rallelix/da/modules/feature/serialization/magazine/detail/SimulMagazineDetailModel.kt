/*
 * Holds one simultaneous-magazine detail for the screen: the magazine and its comics.
 */
package jp.rallelix.da.modules.feature.serialization.magazine.detail

import app.serialization.model.SimulMagazineDetail
import jp.rallelix.da.modules.model.palcy.comic.ComicMagazine
import jp.rallelix.da.modules.model.palcy.serialization.SerializationComic
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class SimulMagazineDetailModel(
    val comics: ImmutableList<SerializationComic>,
    val magazine: ComicMagazine,
) {
    /**
     * Flattens the nested simulMagazine and copies its comics into an immutable list.
     */
    constructor(simulMagazineDetail: SimulMagazineDetail): this(
        comics = simulMagazineDetail.simulMagazine.comics.toImmutableList(),
        magazine = simulMagazineDetail.simulMagazine.magazine
    )
}
