/*
 * Holds a ranking title together with a list of rank entries.
 */
package jp.rallelix.da.modules.model.remote

data class RemoteRanking(
    val title: String,
    val ranks: List<RemoteRankingRank>,
)
