/*
 * Pairs a comic's RemoteComicShrink with an integer unread count.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteComicShrink

data class RemoteFollowComic(
    val shrinkComic: RemoteComicShrink,
    val unreadCount: Int
)
