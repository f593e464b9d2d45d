/*
 * Bundles one SimulMagazineModel with the comic title and magazine name from the same pickup
 * entry.
 */
package jp.rallelix.da.modules.feature.home

import jp.rallelix.da.modules.feature.home.item.SimulMagazineModel

data class SimulMagazineDetailModel(
    val simulMagazineModel: SimulMagazineModel,
    val comicTitle: String,
    val magazineName: String
)
