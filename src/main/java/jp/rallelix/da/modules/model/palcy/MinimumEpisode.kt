/*
 * Keeps only an episode's id and title, copied unchanged from the remote episode.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.wrapper.ads.RemoteMinimumEpisode

data class MinimumEpisode(
    val id: String,
    val title: String
) {
    constructor(remote: RemoteMinimumEpisode) : this(remote.id, remote.title)
}
