/*
 * Pairs a comic's follow flag with its MinimumComic form, built either from a remote follow record
 * or from a full Comic model.
 */
package app.follow

import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import jp.rallelix.da.modules.wrapper.ads.RemoteFollowMinimumComic

data class FollowMinimumComic(
    val isFollowed: Boolean,
    val comic: MinimumComic,
) {
    constructor(remote: RemoteFollowMinimumComic) : this(remote.isFollowed, MinimumComic(remote.comic))

    constructor(comic: Comic) : this(comic.isFollowed, MinimumComic(comic))
}
