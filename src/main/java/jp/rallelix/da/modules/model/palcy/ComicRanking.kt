/*
 * Parcelable ranking title and its ranks, each remote rank converted to a RankingRank in order.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable

import jp.rallelix.da.modules.wrapper.ads.RemoteRankingV3

import kotlinx.parcelize.Parcelize

@Parcelize
data class ComicRanking(
    val title: String,
    val ranks: List<RankingRank>
) : Parcelable {
    constructor(
        remote: RemoteRankingV3
    ) : this(
        remote.title,
        remote.ranks.map { RankingRank(it) }
    )

    /**
     * True when at least one rank exists. An empty remote rank list gives false.
     */
    val hasRanks: Boolean
        get() = ranks.isNotEmpty()
}
