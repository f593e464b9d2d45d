/*
 * Converts a remote recommendation response into a titled list of minimal comics, mapping each
 * remote comic through MinimumComic and keeping the type string as given.
 */
package jp.rallelix.da.modules.model.palcy.comic

import jp.rallelix.da.modules.wrapper.ads.RemoteFinishReadingRecommendResponse

data class FinishReadingRecommend(
    val title: String,
    val comics: List<MinimumComic>,
    val type: String
) {
    constructor(remote: RemoteFinishReadingRecommendResponse) : this(
        title = remote.title,
        comics = remote.comics.map { MinimumComic(it) },
        type = remote.type
    )
}
