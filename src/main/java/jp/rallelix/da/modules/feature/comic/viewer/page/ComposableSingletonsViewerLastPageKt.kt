/*
 * Holds composable pieces for the viewer's last page: two button-content lambdas, each placing a
 * 14 dp tinted icon before a label inside a RowScope, and four lambdas that each render
 * ViewerLastPage with fixed sample data. Each page lambda first builds a
 * RecommendComicsContainerModel of eight placeholder comics. It then builds a
 * FinishReadingPageState that copies the reading comic and episode ids and titles from that model
 * and holds the model itself. Every callback is empty, so no rendered page reacts to input. The
 * four page lambdas differ only in insets, in the author comment, in the tutorial swipe flag and
 * in text length.
 */
package jp.rallelix.da.modules.feature.comic.viewer.page

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.Image
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import kotlinx.collections.immutable.toImmutableList

internal object ComposableSingletonsViewerLastPageKt {
    /**
     * Content for the primary last-page button: its icon comes from the comic feature's R class,
     * while its label comes from the core resources R imported above.
     */
    val lastPageButtonContentA: (@Composable RowScope.() -> Unit) = @Composable {
        // A null contentDescription marks the icon as decorative, so accessibility services
        // announce only the label beside it.
        Icon(
            imageVector = ImageVector.vectorResource(jp.rallelix.da.modules.feature.comic.R.drawable.ic_button_end),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = AppColors.buttonIconColor(),
        )
        // The 4 dp gap uses start padding, so it sits on the icon side in both left-to-right and
        // right-to-left layouts.
        Text(
            stringResource(R.string.viewer_last_page_primary_button),
            modifier = Modifier.padding(start = 4.dp),
        )
    }

    /**
     * Content for the secondary button; unlike lastPageButtonContentA, both its icon and its label
     * come from the core resources R, while size, tint and spacing are the same.
     */
    val lastPageButtonContentB: (@Composable RowScope.() -> Unit) = @Composable {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_viewer_last_page_secondary_button),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = AppColors.buttonIconColor(),
        )
        Text(
            stringResource(R.string.viewer_last_page_secondary_button),
            modifier = Modifier.padding(start = 4.dp),
        )
    }

    /**
     * Renders the page with zero insets on every side and isTutorialSwipeInvisible set to true; it
     * is the only one of the four page lambdas that passes true.
     */
    val lastPageZeroInsetsLambda: @Composable () -> Unit = @Composable {
        // The recommend model is built first because the page state below reads its reading ids
        // and titles and then stores the model as recommendComicsContainerModel.
        val recommendModel = RecommendComicsContainerModel(
            title = "recommend title",
            recommendedComics = (0 until 8).map {
                // Comic ids run from comic0 to comic7, and titles and summaries carry the same
                // index, so index 5 gives "comic title 5".
                MinimumComic(
                    id = "comic$it",
                    title = "comic title $it",
                    summary = "comic summary $it",
                    image = Image(),
                    listImage = Image(),
                )
            }.toImmutableList(),
            readingComicId = "comic id",
            readingComicTitle = "comic title",
            readingEpisodeId = "episode id",
            readingEpisodeTitle = "episode title",
            readingAuthorName = "",
        )
        // The page state copies the reading ids and titles from recommendModel but sets its own
        // author name, while the recommend model keeps an empty one. episodeAuthorProfileImageUrl is null
        // and episodeTotalLikeCount is zero.
        ViewerLastPage(
            model = FinishReadingPageState(
                comicId = recommendModel.readingComicId,
                comicTitle = recommendModel.readingComicTitle,
                episodeId = recommendModel.readingEpisodeId,
                episodeTitle = recommendModel.readingEpisodeTitle,
                episodeAuthor = "author name",
                episodeAuthorProfileImageUrl = null,
                episodeAuthorComment = "author comment",
                episodeTotalLikeCount = 0,
                isFavoriteComic = false,
                isEpisodeLiked = false,
                recommendComicsContainerModel = recommendModel,
            ),
            contentPadding = WindowInsets(0, 0, 0, 0),
            isTutorialSwipeInvisible = true,
            onShowMoreClick = {},
            onShowReaderSettingClick = {},
            onChangeTutorialSwipeInvisible = {},
            onUpdateFavoriteComicButtonState = {},
            onClickRecommendComic = {},
            onUpdateFavorite = {},
            modifier = Modifier,
        )
    }

    /**
     * Same as lastPageZeroInsetsLambda except that episodeAuthorComment is null and
     * isTutorialSwipeInvisible is false, so the page renders without an author comment.
     */
    val lastPageFalseFlagLambda: @Composable () -> Unit = @Composable {
        // Uses the same recommend model as lastPageZeroInsetsLambda, so any difference on screen
        // comes from the page state and the flag alone.
        val recommendModel = RecommendComicsContainerModel(
            title = "recommend title",
            recommendedComics = (0 until 8).map {
                MinimumComic(
                    id = "comic$it",
                    title = "comic title $it",
                    summary = "comic summary $it",
                    image = Image(),
                    listImage = Image(),
                )
            }.toImmutableList(),
            readingComicId = "comic id",
            readingComicTitle = "comic title",
            readingEpisodeId = "episode id",
            readingEpisodeTitle = "episode title",
            readingAuthorName = "",
        )
        // WindowInsets(0, 0, 0, 0) sets left, top, right and bottom to zero pixels, the same as in
        // lastPageZeroInsetsLambda.
        ViewerLastPage(
            model = FinishReadingPageState(
                comicId = recommendModel.readingComicId,
                comicTitle = recommendModel.readingComicTitle,
                episodeId = recommendModel.readingEpisodeId,
                episodeTitle = recommendModel.readingEpisodeTitle,
                episodeAuthor = "author name",
                episodeAuthorProfileImageUrl = null,
                episodeAuthorComment = null,
                episodeTotalLikeCount = 0,
                isFavoriteComic = false,
                isEpisodeLiked = false,
                recommendComicsContainerModel = recommendModel,
            ),
            contentPadding = WindowInsets(0, 0, 0, 0),
            isTutorialSwipeInvisible = false,
            onShowMoreClick = {},
            onShowReaderSettingClick = {},
            onChangeTutorialSwipeInvisible = {},
            onUpdateFavoriteComicButtonState = {},
            onClickRecommendComic = {},
            onUpdateFavorite = {},
            modifier = Modifier,
        )
    }

    /**
     * Renders the page with long strings: most text is repeated 16 times, so "author name " (12
     * characters) becomes 192 characters. The flag is false and the insets are zero.
     */
    val lastPageRepeatedTextLambda: @Composable () -> Unit = @Composable {
        // The ids and readingComicTitle have no trailing space, so their copies run together;
        // "comic id" becomes "comic idcomic id…" with 128 characters, while strings that end in a
        // space stay separate words.
        val recommendModel = RecommendComicsContainerModel(
            title = "recommend title ".repeat(16),
            recommendedComics = (0 until 8).map {
                // For index 0, the title "comic title 0 " (14 characters) repeated 16 times gives
                // 224 characters; the summary is built the same way.
                MinimumComic(
                    id = "comic$it",
                    title = "comic title $it ".repeat(16),
                    summary = "comic summary $it ".repeat(16),
                    image = Image(),
                    listImage = Image(),
                )
            }.toImmutableList(),
            readingComicId = "comic id".repeat(16),
            readingComicTitle = "comic title".repeat(16),
            readingEpisodeId = "episode id".repeat(16),
            readingEpisodeTitle = "episode title ".repeat(16),
            readingAuthorName = "",
        )
        // The author comment here is "author comment " repeated 16 times, 240 characters, rather
        // than null as in lastPageFalseFlagLambda, so a long comment is laid out alongside the
        // long author name and episode title.
        ViewerLastPage(
            model = FinishReadingPageState(
                comicId = recommendModel.readingComicId,
                comicTitle = recommendModel.readingComicTitle,
                episodeId = recommendModel.readingEpisodeId,
                episodeTitle = recommendModel.readingEpisodeTitle,
                episodeAuthor = "author name ".repeat(16),
                episodeAuthorProfileImageUrl = null,
                episodeAuthorComment = "author comment ".repeat(16),
                episodeTotalLikeCount = 0,
                isFavoriteComic = false,
                isEpisodeLiked = false,
                recommendComicsContainerModel = recommendModel,
            ),
            contentPadding = WindowInsets(0, 0, 0, 0),
            isTutorialSwipeInvisible = false,
            onShowMoreClick = {},
            onShowReaderSettingClick = {},
            onChangeTutorialSwipeInvisible = {},
            onUpdateFavoriteComicButtonState = {},
            onClickRecommendComic = {},
            onUpdateFavorite = {},
            modifier = Modifier,
        )
    }

    /**
     * Uses the same data as lastPageZeroInsetsLambda, except that isTutorialSwipeInvisible is
     * false and the horizontal insets are uneven: 32 dp on the left and 56 dp on the right, with
     * top and bottom left at zero.
     */
    val lastPagePreviewLambda: @Composable () -> Unit = @Composable {
        val recommendModel = RecommendComicsContainerModel(
            title = "recommend title",
            recommendedComics = (0 until 8).map {
                MinimumComic(
                    id = "comic$it",
                    title = "comic title $it",
                    summary = "comic summary $it",
                    image = Image(),
                    listImage = Image(),
                )
            }.toImmutableList(),
            readingComicId = "comic id",
            readingComicTitle = "comic title",
            readingEpisodeId = "episode id",
            readingEpisodeTitle = "episode title",
            readingAuthorName = "",
        )
        // Unlike the other page lambdas, contentPadding here is given in dp rather than raw
        // pixels, so these insets scale with screen density.
        ViewerLastPage(
            model = FinishReadingPageState(
                comicId = recommendModel.readingComicId,
                comicTitle = recommendModel.readingComicTitle,
                episodeId = recommendModel.readingEpisodeId,
                episodeTitle = recommendModel.readingEpisodeTitle,
                episodeAuthor = "author name",
                episodeAuthorProfileImageUrl = null,
                episodeAuthorComment = "author comment",
                episodeTotalLikeCount = 0,
                isFavoriteComic = false,
                isEpisodeLiked = false,
                recommendComicsContainerModel = recommendModel,
            ),
            contentPadding = WindowInsets(left = 32.dp, right = 56.dp),
            isTutorialSwipeInvisible = false,
            onShowMoreClick = {},
            onShowReaderSettingClick = {},
            onChangeTutorialSwipeInvisible = {},
            onUpdateFavoriteComicButtonState = {},
            onClickRecommendComic = {},
            onUpdateFavorite = {},
            modifier = Modifier,
        )
    }
}
