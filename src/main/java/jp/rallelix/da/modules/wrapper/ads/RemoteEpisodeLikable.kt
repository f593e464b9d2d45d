/*
 * Says whether liking is allowed, with an optional title-and-message dialog.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteEpisodeLikable(
    val canLike: Boolean,
    val dialog: RemoteEpisodeLikableDialog?,
)
