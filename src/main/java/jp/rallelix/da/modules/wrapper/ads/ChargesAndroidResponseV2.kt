/*
 * Wraps the single RemoteUserStatsV2 value that this response carries.
 */
package jp.rallelix.da.modules.wrapper.ads

data class ChargesAndroidResponseV2(
    val stats: RemoteUserStatsV2,
)
