/*
 * Converts a remote ranking group into a titled list, mapping each remote ranking to a
 * ComicRanking and keeping their order.
 */
package jp.rallelix.da.modules.model.palcy.homes

import jp.rallelix.da.modules.model.palcy.ComicRanking
import jp.rallelix.da.modules.wrapper.ads.RemoteMultipleRankingV2

data class ComicMultipleRanking(
    val title: String,
    val rankings: List<ComicRanking>,
) {
    constructor(remote: RemoteMultipleRankingV2) : this(
        title = remote.title,
        rankings = remote.rankings.map { ComicRanking(it) }
    )
}
