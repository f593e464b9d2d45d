/*
 * Immutable holder pairing a comic and an episode with a title, a finish message and a page list.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteReadTrialV2(
    val comic: RemoteMinimumComic,
    val episode: RemoteMinimumEpisode,
    val title: String,
    val finishMessage: String,
    val pages: List<RemoteEpisodePage>
)
