/*
 * Draws the comic viewer's page area and warms up images for upcoming pages. The composable reads
 * the Android context during composition and runs a keyed effect. That effect hands the pager
 * state's current page to the state's preload routine, along with a converter from episode pages
 * to Coil image requests. It then picks the horizontal or vertical pager by the state's runtime
 * type, forwarding the shared inputs to either one.
 */
package jp.rallelix.da.modules.feature.comic.viewer.pager

import android.content.Context
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import coil.request.ImageRequest
import jp.rallelix.da.modules.feature.comic.viewer.page.FavoriteButtonLayout
import jp.rallelix.da.modules.feature.comic.viewer.page.ViewerItem
import jp.rallelix.da.modules.feature.comic.viewer.page.toImageRequest
import jp.rallelix.da.modules.model.palcy.EpisodePage
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic

/**
 * ビューワのページ本体
 *
 * [state] のサブタイプに応じて [HorizontalViewerPager] か [VerticalViewerPager] を呼び出すだけ
 */
@Composable
fun ViewerPager(
    state: ViewerPagerState,
    comicId: String,
    comicTitle: String,
    episodeId: String,
    episodeTitle: String,
    isTapDisabled: Boolean,
    safeDrawingInsets: WindowInsets,
    viewerControllerInsets: WindowInsets,
    isTutorial: Boolean,
    onPageSelected: (List<ViewerItem>, Int) -> Unit,
    onContentClick: () -> Unit,
    onPreviousClick: (Boolean) -> Unit,
    onNextClick: (Boolean) -> Unit,
    onReloadButtonClick: () -> Unit,
    onLastPageLikeButtonClick: () -> Unit,
    onLastPageFavoriteButtonClick: () -> Unit,
    onLastPageShareButtonClick: () -> Unit,
    onLastPageDalreroButtonClick: () -> Unit,
    onLastPageTapRecommendComic: (MinimumComic) -> Unit,
    onLastPageOverScrolled: (velocity: Float) -> Unit,
    onFavoriteButtonPositioned: (layout: FavoriteButtonLayout) -> Unit
) {
    // The context is captured here, in the composable body, because composition locals cannot be
    // read inside the LaunchedEffect coroutine. The lambda passed below closes over this value
    // instead.
    val context = LocalContext.current
    // Compose cancels and relaunches this effect whenever the state instance or its currentPage
    // differs from the previous composition. For example, moving from page 3 to page 4 cancels the
    // run started for page 3 and starts a new one for page 4. A switch between horizontal and
    // vertical state objects also restarts it.
    LaunchedEffect(state, state.currentPage) {
        // Reads currentPage once into a local, so this coroutine run passes one fixed value to the
        // preload call.
        val currentPage = state.currentPage
        // The trailing lambda turns each EpisodePage that preloadNextPages hands it into an
        // ImageRequest through imageRequestFor. It always uses the context captured during this
        // composition.
        state.preloadNextPages(currentPage) { imageRequestFor(context, it) }
    }
    // The vertical pager takes no isTapDisabled, isTutorial, previous/next or favorite-position
    // callbacks, so those have effect only in horizontal mode. The preload above runs for either
    // subtype.
    when (state) {
        is HorizontalViewerPagerState -> HorizontalViewerPager(
            state = state,
            comicId = comicId,
            comicTitle = comicTitle,
            episodeId = episodeId,
            episodeTitle = episodeTitle,
            isTapDisabled = isTapDisabled,
            safeDrawingInsets = safeDrawingInsets,
            viewerControllerInsets = viewerControllerInsets,
            isTutorial = isTutorial,
            onPageSelected = onPageSelected,
            onContentClick = onContentClick,
            onPreviousClick = onPreviousClick,
            onNextClick = onNextClick,
            onReloadButtonClick = onReloadButtonClick,
            onLastPageLikeButtonClick = onLastPageLikeButtonClick,
            onLastPageFavoriteButtonClick = onLastPageFavoriteButtonClick,
            onLastPageShareButtonClick = onLastPageShareButtonClick,
            onLastPageDalreroButtonClick = onLastPageDalreroButtonClick,
            onLastPageTapRecommendComic = onLastPageTapRecommendComic,
            onLastPageOverScrolled = onLastPageOverScrolled,
            onFavoriteButtonPositioned = onFavoriteButtonPositioned
        )

        is VerticalViewerPagerState -> VerticalViewerPager(
            state = state,
            comicId = comicId,
            comicTitle = comicTitle,
            episodeId = episodeId,
            episodeTitle = episodeTitle,
            safeDrawingInsets = safeDrawingInsets,
            viewerControllerInsets = viewerControllerInsets,
            onPageSelected = onPageSelected,
            onContentClick = onContentClick,
            onReloadButtonClick = onReloadButtonClick,
            onLastPageLikeButtonClick = onLastPageLikeButtonClick,
            onLastPageFavoriteButtonClick = onLastPageFavoriteButtonClick,
            onLastPageShareButtonClick = onLastPageShareButtonClick,
            onLastPageDalreroButtonClick = onLastPageDalreroButtonClick,
            onLastPageTapRecommendComic = onLastPageTapRecommendComic,
            onLastPageOverScrolled = onLastPageOverScrolled,
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Converts one episode page into a Coil ImageRequest by delegating to the page's toImageRequest
 * extension with the given context. The preload lambda in ViewerPager uses it as its converter.
 */
private fun imageRequestFor(context: Context, page: EpisodePage): ImageRequest =
    page.toImageRequest(context)

// 先読みページ数
private const val PRELOAD_PAGE_COUNT = 2
