/*
 * Wraps a response holding a list of RemoteUserEpisode entries, with no default.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteUserEpisode

data class ComicUserEpisodesResponse(
    val userEpisodes: List<RemoteUserEpisode>
)
