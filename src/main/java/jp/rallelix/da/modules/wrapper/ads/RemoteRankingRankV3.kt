/*
 * Pairs a rank position and its score with the minimal comic data at that rank.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteRankingRankV3(
    val rank: Int,  /* 順位 */
    val score: Long,
    val comic: RemoteMinimumComic
)
