/*
 * Bundles three required serialization parts, by day of week, by magazine and daily, into one
 * value.
 */
package jp.rallelix.da.modules.wrapper.ads

data class SerializationResponse(
    val dayOfWeekSerialization: RemoteDayOfWeekSerialization,
    val magazineSerialization: RemoteMagazineSerialization,
    val dailySerialization: RemoteDailySerialization
)
