/*
 * Builds the read-comics section from its remote V3 form. The banner URL is copied, and each
 * remote comic becomes a FollowMinimumComic in the same order.
 */
package jp.rallelix.da.modules.model.palcy.follows

import app.follow.FollowMinimumComic
import jp.rallelix.da.modules.wrapper.ads.RemoteReadComicsV3

data class ReadComics(
    val bannerImageUrl: String,
    val comics: List<FollowMinimumComic>
) {
    constructor(remote: RemoteReadComicsV3) : this(
        bannerImageUrl = remote.bannerImageUrl,
        comics = remote.comics.map { FollowMinimumComic(it) }
    )
}
