/*
 * Pairs a recommendation block (its title, type and list of comics) with the comic and episode
 * being read, so the block has the reading context alongside the recommendations. The secondary
 * constructor builds it straight from a FinishReadingRecommend.
 */
package jp.rallelix.da.modules.feature.comic.viewer.page

import androidx.compose.runtime.Immutable

import jp.rallelix.da.modules.model.palcy.comic.FinishReadingRecommend
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Immutable
data class RecommendComicsContainerModel(
    val title: String,
    val recommendedComics: ImmutableList<MinimumComic>,
    val readingComicId: String,
    val readingComicTitle: String,
    val readingEpisodeId: String,
    val readingEpisodeTitle: String,
    val recommendType: String
) {
    constructor(
        finishReadingRecommend: FinishReadingRecommend,
        readingComicId: String,
        readingComicTitle: String,
        readingEpisodeId: String,
        readingEpisodeTitle: String,

        ) : this(
        title = finishReadingRecommend.title,
        recommendedComics = finishReadingRecommend.comics.toImmutableList(),
        readingComicId = readingComicId,
        readingComicTitle = readingComicTitle,
        readingEpisodeId = readingEpisodeId,
        readingEpisodeTitle = readingEpisodeTitle,
        recommendType = finishReadingRecommend.type
    )
}
