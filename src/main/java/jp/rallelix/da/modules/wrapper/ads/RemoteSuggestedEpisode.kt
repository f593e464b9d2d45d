/*
 * Immutable pair of a title string and a RemoteEpisode; the data class gives value-based equality
 * and copy.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteSuggestedEpisode(
        val title: String,
        val episode: RemoteEpisode
)
