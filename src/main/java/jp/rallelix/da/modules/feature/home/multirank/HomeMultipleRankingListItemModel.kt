/*
 * Holds the four values one ranking row displays. The secondary constructor takes them from a
 * RankingRank, reading the title, summary and image URL from its comic.
 */
package jp.rallelix.da.modules.feature.home.multirank

import androidx.compose.runtime.Immutable
import jp.rallelix.da.modules.model.palcy.RankingRank

@Immutable
data class HomeMultipleRankingListItemModel(
    val rank: Int,
    val imageUrl: String,
    val title: String,
    val summary: String
) {
    constructor(model: RankingRank) : this(
        rank = model.rank,
        imageUrl = model.comic.image.url,
        title = model.comic.title,
        summary = model.comic.summary
    )
}
