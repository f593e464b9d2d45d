/*
 * Pairs a day of the week with a flag for hiding its badge.
 */
package app.serialization.model

import jp.rallelix.da.modules.model.palcy.DayOfWeek

data class SerializationWeekBadge(
    val dayOfWeek: DayOfWeek,
    val isInvisible: Boolean
)
