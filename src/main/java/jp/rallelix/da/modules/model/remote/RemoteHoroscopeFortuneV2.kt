/*
 * Pairs a non-null id string with a non-null fortune type string.
 */
package jp.rallelix.da.modules.model.remote

data class RemoteHoroscopeFortuneV2(
    val id: String,
    val fortuneType: String
)
