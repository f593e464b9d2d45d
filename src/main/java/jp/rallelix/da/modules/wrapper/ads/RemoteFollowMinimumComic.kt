/*
 * Pairs a minimal comic record with a flag saying whether it is followed.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteFollowMinimumComic(
    val isFollowed: Boolean,
    val comic: RemoteMinimumComic
)
