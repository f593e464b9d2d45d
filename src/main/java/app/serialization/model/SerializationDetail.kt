/*
 * Groups the day-of-week, magazine and daily serialization models into a single value.
 */
package app.serialization.model

import jp.rallelix.da.modules.model.palcy.serialization.DailySerialization
import jp.rallelix.da.modules.model.palcy.serialization.DayOfWeekSerialization
import jp.rallelix.da.modules.model.palcy.serialization.MagazineSerialization
import jp.rallelix.da.modules.wrapper.ads.SerializationResponse

/**
 * Each part defaults to its no-argument instance, so an empty detail can be built without any
 * response.
 */
data class SerializationDetail(
    val dayOfWeekSerialization: DayOfWeekSerialization = DayOfWeekSerialization(),
    val magazineSerialization: MagazineSerialization = MagazineSerialization(),
    val dailySerialization: DailySerialization = DailySerialization()
) {
    /**
     * Builds each model from the matching section of the remote response.
     */
    constructor(remote: SerializationResponse) : this(
        DayOfWeekSerialization(remote.dayOfWeekSerialization),
        MagazineSerialization(remote.magazineSerialization),
        DailySerialization(remote.dailySerialization)
    )
}
