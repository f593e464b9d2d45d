/*
 * Pairs an episode id with its pages, converting each remote page or reusing a read trial's pages.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.model.palcy.homes.EpisodeReadTrial
import jp.rallelix.da.modules.wrapper.ads.RemoteEpisodeContents

data class EpisodeContent(
    val episodeId: String,
    val pages: List<EpisodePage>
) {

    constructor(episodeId: String, remote: RemoteEpisodeContents) : this(episodeId, remote.pages.map { EpisodePage(it) })

    constructor(readTrial: EpisodeReadTrial) : this(readTrial.episode.id, readTrial.pages)

    /**
     * Built once on first access; when two pages share a position, the later page's URL is kept.
     */
    val mappedImageUrls: Map<Int, String> by lazy { pages.associate { it.position to it.imageUrl } }
}
