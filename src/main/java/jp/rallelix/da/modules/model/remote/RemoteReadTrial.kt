/*
 * Gathers the data for one read: a comic, one episode, a title, a finish message and a list of
 * episode pages.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteComicShrink
import jp.rallelix.da.modules.wrapper.ads.RemoteEpisodeShrink
import jp.rallelix.da.modules.wrapper.ads.RemoteEpisodePage

data class RemoteReadTrial(
    val comic: RemoteComicShrink,
    val episode: RemoteEpisodeShrink,
    val title: String,
    val finishMessage: String,
    val pages: List<RemoteEpisodePage>
)
