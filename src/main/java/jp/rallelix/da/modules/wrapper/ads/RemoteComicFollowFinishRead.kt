/*
 * Immutable pair of a RemoteComicShrink and a message string, both non-null.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteComicFollowFinishRead(
    val shrinkComic: RemoteComicShrink,
    val message: String,
)
