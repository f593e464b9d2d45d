/*
 * Pairs a title with a list of RemoteComicFollowFinishRead entries.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteFollowFinishRead(
    val title: String,
    val followComics: List<RemoteComicFollowFinishRead>
)
