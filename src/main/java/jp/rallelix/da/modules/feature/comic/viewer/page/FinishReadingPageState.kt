/*
 * Holds what the finish-reading page shows for one episode: comic and episode identity, author
 * details, total likes, follow and like flags, and an optional recommendation block. The secondary
 * constructor flattens a Comic, an Episode and a nullable FinishReadingRecommend into these
 * fields, and the page keeps its own scroll position.
 */
package jp.rallelix.da.modules.feature.comic.viewer.page

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Stable

import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.Episode
import jp.rallelix.da.modules.model.palcy.comic.FinishReadingRecommend

@Stable
class FinishReadingPageState(
    val comicId: String,
    val comicTitle: String,
    val episodeId: String,
    val episodeTitle: String,
    val episodeAuthor: String,
    val episodeAuthorProfileImageUrl: String?,
    val episodeAuthorComment: String?,
    val episodeTotalLikeCount: Int,
    val isFavoriteComic: Boolean,
    val isEpisodeLiked: Boolean,
    val recommendComicsContainerModel: RecommendComicsContainerModel?
) : ViewerPage, FinishReadingPage {
    /**
     * isEpisodeLiked is false whenever the episode has no userEpisode, and the recommendation
     * model is null whenever finishReadingRecommend is null, so the page can hide that block.
     */
    constructor(
        comic: Comic,
        episode: Episode,
        finishReadingRecommend: FinishReadingRecommend?
    ) : this(
        comicId = comic.id,
        comicTitle = comic.title,
        episodeId = episode.id,
        episodeTitle = episode.title,
        episodeAuthor = episode.author,
        episodeAuthorProfileImageUrl = episode.authorProfileImageUrl,
        episodeAuthorComment = episode.authorComment,
        episodeTotalLikeCount = episode.totalLike,
        isFavoriteComic = comic.isFollowed,
        isEpisodeLiked = episode.userEpisode?.isLiked == true,
        recommendComicsContainerModel = finishReadingRecommend?.let {
            RecommendComicsContainerModel(
                it,
                comic.id,
                comic.title,
                episode.id,
                episode.title
            )
        }
    )

    /**
     * Each instance starts at offset 0, so a page state rebuilt by recreatePages loses the earlier
     * scroll position.
     */
    val scrollState = ScrollState(0)
}
