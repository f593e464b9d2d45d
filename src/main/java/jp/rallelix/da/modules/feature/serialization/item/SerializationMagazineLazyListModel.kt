/*
 * Builds the per-magazine model that SerializationMagazineLazyList renders from a SimulMagazine:
 * id and name for item keys and tracking, a header model built from the whole SimulMagazine, and
 * comic cells.
 */
package jp.rallelix.da.modules.feature.serialization.item

import jp.rallelix.da.modules.model.palcy.serialization.SimulMagazine
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class SerializationMagazineLazyListModel(
    val magazineId: String,
    val magazineName: String,
    val serializationMagazineHeaderModel: SerializationMagazineHeaderModel,
    val serializationComicCellModelList: ImmutableList<SerializationComicCellModel>
) {
    constructor(
        simulMagazine: SimulMagazine
    ) : this(
        magazineId = simulMagazine.id,
        magazineName = simulMagazine.magazine.name,
        serializationMagazineHeaderModel = SerializationMagazineHeaderModel(simulMagazine),
        serializationComicCellModelList = simulMagazine.comics.take(4).map {
            SerializationComicCellModel(it, false)
        }.toImmutableList()
    )
}
