/*
 * Groups a named ranking with its list of rank entries.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteRankingV3(
    val title: String,  /* ランキング名 */
    val ranks: List<RemoteRankingRankV3>
)
