/*
 * Holds ticket counts as Int values, plus fullChargeTimestamp as a Long.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteComicTicketSummary(
    val remain: Int,
    val maximum: Int,
    val fullChargeTimestamp: Long
)
