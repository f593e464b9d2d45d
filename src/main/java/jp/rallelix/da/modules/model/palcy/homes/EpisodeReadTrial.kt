/*
 * Builds an episode read-trial from a RemoteReadTrialV2, wrapping its comic, episode and each page
 * in model types and taking title and finishMessage as they are.
 */
package jp.rallelix.da.modules.model.palcy.homes

import jp.rallelix.da.modules.model.palcy.EpisodePage
import jp.rallelix.da.modules.model.palcy.MinimumEpisode
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import jp.rallelix.da.modules.wrapper.ads.RemoteReadTrialV2

/**
 * 話の試し読み
 */
data class EpisodeReadTrial(
    val comic: MinimumComic,
    val episode: MinimumEpisode,
    val pages: List<EpisodePage>,
    val title: String,
    val finishMessage: String,
) {

    /**
     * Pages keep the remote order, and an empty remote list yields no pages.
     */
    constructor(remote: RemoteReadTrialV2) : this(
        comic = MinimumComic(remote.comic),
        episode = MinimumEpisode(remote.episode),
        pages = remote.pages.map { EpisodePage(it) },
        title = remote.title,
        finishMessage = remote.finishMessage,
    )
}
