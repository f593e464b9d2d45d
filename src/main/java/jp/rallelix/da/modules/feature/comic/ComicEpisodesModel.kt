/*
 * Pairs a comic's detail with its episodes detail so both travel as one value.
 */
package jp.rallelix.da.modules.feature.comic

import jp.rallelix.da.modules.model.palcy.comic.ComicDetail
import jp.rallelix.da.modules.model.palcy.comic.ComicEpisodesDetail

data class ComicEpisodesModel(
    val comicDetail: ComicDetail,
    val episodesDetail: ComicEpisodesDetail,
)
