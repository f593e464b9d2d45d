/*
 * Builds the trend-comics section from its remote V2 form. The banner URL is copied, and each
 * remote comic becomes a ComicShrinkTrend in the same order.
 */
package jp.rallelix.da.modules.model.palcy.follows

import app.home.model.ComicShrinkTrend
import jp.rallelix.da.modules.wrapper.ads.RemoteTrendComicsV2

data class TrendComics(
    val bannerImageUrl: String,
    val comics: List<ComicShrinkTrend>
) {
    constructor(remote: RemoteTrendComicsV2) : this(
        bannerImageUrl = remote.bannerImageUrl,
        comics = remote.comics.map { ComicShrinkTrend(it) }
    )
}
