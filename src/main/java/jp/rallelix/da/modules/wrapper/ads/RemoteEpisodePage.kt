/*
 * Pairs an episode page number with the URL of its image.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteEpisodePage(
    val page: Int,
    val imageUrl: String,
)
