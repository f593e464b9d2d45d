/*
 * Pairs one comic with its integer rank and its long score.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteComicShrink

data class RemoteRankingRank(
    val rank: Int,
    val score: Long,
    val comic: RemoteComicShrink,
)
