/*
 * Wraps every ranking returned together as a single response.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteRankingsResponse(
    val rankings: List<RemoteRankingV3>
)
