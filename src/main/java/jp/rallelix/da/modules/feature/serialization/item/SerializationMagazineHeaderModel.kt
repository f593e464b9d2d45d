/*
 * Flattens a SimulMagazine into the three values the magazine header shows.
 */
package jp.rallelix.da.modules.feature.serialization.item

import androidx.compose.runtime.Immutable
import jp.rallelix.da.modules.model.palcy.Image
import jp.rallelix.da.modules.model.palcy.serialization.SimulMagazine

@Immutable
data class SerializationMagazineHeaderModel(
    val image: Image?,
    val releaseDateMessage: String,
    val updatedMessage: String
) {
    /**
     * A null releaseDateMessage becomes an empty string, while a null image passes through
     * unchanged.
     */
    constructor(model: SimulMagazine) : this(
        image = model.magazine.image,
        releaseDateMessage = model.magazine.releaseDateMessage ?: "",
        updatedMessage = model.updatedMessage,
    )
}
