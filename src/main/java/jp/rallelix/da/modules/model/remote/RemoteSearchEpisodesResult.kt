/*
 * Wraps a single list of episode records as one result object.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteEpisode

data class RemoteSearchEpisodesResult(
    val episodes: List<RemoteEpisode>
)
