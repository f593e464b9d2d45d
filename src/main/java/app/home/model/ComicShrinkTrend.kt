/*
 * Pairs a comic with its trend count and rank, built directly or from a RemoteTrendComicV2.
 */
package app.home.model

import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import jp.rallelix.da.modules.wrapper.ads.RemoteTrendComicV2

data class ComicShrinkTrend(
    val comic: MinimumComic,
    val trendCount: Int,
    val rank: Int) {
    /**
     * Wraps the remote comic in MinimumComic; the count and rank pass through unchanged.
     */
    constructor(remote: RemoteTrendComicV2) : this(
            MinimumComic(remote.comic),
            remote.trendCount,
            remote.rank)

    override fun toString(): String {
        return "ComicShrinkTrend(comic=$comic, trendCount=$trendCount, rank=$rank)"
    }
}
