/*
 * Wraps the list of RemoteEpisode records returned for a comic.
 */
package jp.rallelix.da.modules.wrapper.ads

data class ComicEpisodesResponse(
    val episodes: List<RemoteEpisode>,
)
