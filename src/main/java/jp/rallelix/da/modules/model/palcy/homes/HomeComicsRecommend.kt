/*
 * Recommended-titles section built from a RemoteComicRecommend, with each comic converted to a
 * ComicShrink in order.
 */
package jp.rallelix.da.modules.model.palcy.homes

import jp.rallelix.da.modules.model.palcy.ComicShrink
import jp.rallelix.da.modules.wrapper.ads.RemoteComicRecommend

/**
 * おすすめタイトル表示
 */
data class HomeComicsRecommend(
    val layoutId: String,
    val title: String,
    val comics: List<ComicShrink>,
    val recommendType: String?,
) {

    /**
     * layoutId is not read from the remote object, so the caller must supply it.
     */
    constructor(
        layoutId: String,
        remote: RemoteComicRecommend,
    ) : this(
        layoutId = layoutId,
        title = remote.title,
        comics = remote.comics.map { ComicShrink(it) },
        recommendType = remote.recommendType,
    )
}
