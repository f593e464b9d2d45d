/*
 * Parcelable ranking entry pairing a rank and score with a comic; the secondary constructor maps
 * RemoteRankingRankV3 and converts its comic into MinimumComic.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import jp.rallelix.da.modules.wrapper.ads.RemoteRankingRankV3
import kotlinx.parcelize.Parcelize

@Parcelize
data class RankingRank(
    val rank: Int,
    val score: Long,
    val comic: MinimumComic,
) : Parcelable {
    constructor(remote: RemoteRankingRankV3) : this(
        rank = remote.rank,
        score = remote.score,
        comic = MinimumComic(remote.comic),
    )
}
