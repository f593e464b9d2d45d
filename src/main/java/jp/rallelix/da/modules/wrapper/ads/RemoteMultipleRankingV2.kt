/*
 * Immutable value pairing a title with a list of RemoteRankingV3 entries.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteMultipleRankingV2(
    val title: String,
    val rankings: List<RemoteRankingV3>,
)
