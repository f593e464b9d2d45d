package jp.rallelix.da.modules.model.remote

/**
 * Neither field has a default, so both must be supplied on construction.
 */
data class RemoteFollowComic(
    val shrinkComic: RemoteComicShrink,
    val unreadCount: Int
)
