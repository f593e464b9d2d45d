/*
 * Draws a horizontally paged comic viewer in which every page is rendered according to the type of
 * its page state. The public composable wraps a private pager overload in `ViewerPageTapDetector`,
 * which turns content taps, edge taps and double taps into callbacks. Double taps animate the
 * current page's zoomer to the next step from `getTargetScale`. The private overload feeds the
 * current page index back through a `LaunchedEffect`. When the pager is on its last page, a
 * release of a horizontal over-scroll logs a `ViewerNextEvent` and then forwards the drag
 * distance.
 */
package jp.rallelix.da.modules.feature.comic.viewer.pager

import androidx.compose.animation.core.animateValueAsState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import com.google.accompanist.pager.HorizontalPager
import jp.rallelix.da.modules.feature.comic.viewer.page.AdPage
import jp.rallelix.da.modules.feature.comic.viewer.page.ComicPageState
import jp.rallelix.da.modules.feature.comic.viewer.page.ComicSpreadPageState
import jp.rallelix.da.modules.feature.comic.viewer.page.FavoriteButtonLayout
import jp.rallelix.da.modules.feature.comic.viewer.page.FinishReadingPageState
import jp.rallelix.da.modules.feature.comic.viewer.page.ViewerPage as PageState
import jp.rallelix.da.modules.feature.comic.viewer.page.PromotionPageState
import jp.rallelix.da.modules.feature.comic.viewer.page.ViewerAdPage
import jp.rallelix.da.modules.feature.comic.viewer.page.ViewerComicPage
import jp.rallelix.da.modules.feature.comic.viewer.page.ViewerComicSpreadPage
import jp.rallelix.da.modules.feature.comic.viewer.page.ViewerLastPage
import jp.rallelix.da.modules.feature.comic.viewer.page.ViewerPromotionPage
import jp.rallelix.da.modules.feature.comic.viewer.rememberWindowInsetsVectorConverter
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import app.tracking.ViewerEvent
import kotlinx.coroutines.launch

/**
 * Entry point used by callers; adds tap handling and zoom on top of the private pager.
 * `onPageSelected` receives the full page-state list together with the index.
 */
@Composable
fun HorizontalViewerPager(
    state: HorizontalViewerPagerState,
    comicId: String,
    comicTitle: String,
    episodeId: String,
    episodeTitle: String,
    isTapDisabled: Boolean,
    safeDrawingInsets: WindowInsets,
    viewerControllerInsets: WindowInsets,
    isTutorial: Boolean,
    onPageSelected: (pageStates: List<PageState>, index: Int) -> Unit,
    onContentClick: () -> Unit,
    onPreviousClick: (toFirst: Boolean) -> Unit,
    onNextClick: (toLast: Boolean) -> Unit,
    onReloadButtonClick: () -> Unit,
    onLastPageLikeButtonClick: () -> Unit,
    onLastPageFavoriteButtonClick: () -> Unit,
    onLastPageShareButtonClick: () -> Unit,
    onLastPageDalreroButtonClick: () -> Unit,
    onLastPageTapRecommendComic: (comic: MinimumComic) -> Unit,
    onLastPageOverScrolled: (distanceY: Float) -> Unit,
    onFavoriteButtonPositioned: (layout: FavoriteButtonLayout) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Double-tap handler. Only comic and spread pages carry a zoomer, so on promotion, last and ad
    // pages a double tap does nothing.
    val onZoom: (Offset) -> Unit = {
        val zoomer = when (val pageState = state.currentPageState) {
            is ComicPageState -> pageState.zoomerState
            is ComicSpreadPageState -> pageState.zoomerState
            else -> null
        }
        if (zoomer != null) {
            // `animateZoomTo` runs as a coroutine, so it is launched in the composition-bound
            // scope. That scope cancels the animation if this composable leaves the composition.
            scope.launch {
                // The tapped offset is the zoom aim and `TransformOrigin(0f, 0f)` places the aim
                // origin at the top-left corner. The new scale depends only on the zoomer's
                // current scale.
                zoomer.animateZoomTo(
                    targetScale = getTargetScale(zoomer.scale),
                    aim = it,
                    aimOrigin = TransformOrigin(0f, 0f),
                )
            }
        }
    }
    // Keyed on the callback and state, so the lambda keeps the same identity across
    // recompositions. It reads `state.pageStates` when it is called, not when it is remembered.
    val onSelected = remember(onPageSelected, state) {
        { index: Int -> onPageSelected(state.pageStates, index) }
    }
    // `enabled` is the inverse of `isTapDisabled`; while it is false the detector's callbacks,
    // including double-tap zoom, are not expected to fire.
    ViewerPageTapDetector(
        comicId = comicId,
        comicTitle = comicTitle,
        episodeId = episodeId,
        episodeTitle = episodeTitle,
        onContentClick = onContentClick,
        onDoubleTap = onZoom,
        onPreviousEdgeClick = onPreviousClick,
        onNextEdgeClick = onNextClick,
        enabled = !isTapDisabled,
    ) {
        // Resolves to the private overload because it takes a one-argument `onPageSelected` and a
        // modifier.
        HorizontalViewerPager(
            state = state,
            comicId = comicId,
            comicTitle = comicTitle,
            episodeId = episodeId,
            episodeTitle = episodeTitle,
            safeDrawingInsets = safeDrawingInsets,
            viewerControllerInsets = viewerControllerInsets,
            isTutorial = isTutorial,
            onPageSelected = onSelected,
            onReloadButtonClick = onReloadButtonClick,
            onLastPageLikeButtonClick = onLastPageLikeButtonClick,
            onLastPageFavoriteButtonClick = onLastPageFavoriteButtonClick,
            onLastPageShareButtonClick = onLastPageShareButtonClick,
            onLastPageDalreroButtonClick = onLastPageDalreroButtonClick,
            onLastPageTapRecommendComic = onLastPageTapRecommendComic,
            onLastPageOverScrolled = onLastPageOverScrolled,
            onFavoriteButtonPositioned = onFavoriteButtonPositioned,
            modifier = Modifier.fillMaxSize(),
        )
    }
}

/**
 * Lays out the pager itself and chooses a page composable for each index from the class of its
 * page state.
 */
@Composable
private fun HorizontalViewerPager(
    state: HorizontalViewerPagerState,
    comicId: String,
    comicTitle: String,
    episodeId: String,
    episodeTitle: String,
    safeDrawingInsets: WindowInsets,
    viewerControllerInsets: WindowInsets,
    isTutorial: Boolean,
    onPageSelected: (index: Int) -> Unit,
    onReloadButtonClick: () -> Unit,
    onLastPageLikeButtonClick: () -> Unit,
    onLastPageFavoriteButtonClick: () -> Unit,
    onLastPageShareButtonClick: () -> Unit,
    onLastPageDalreroButtonClick: () -> Unit,
    onLastPageTapRecommendComic: (comic: MinimumComic) -> Unit,
    onLastPageOverScrolled: (distanceY: Float) -> Unit,
    onFavoriteButtonPositioned: (layout: FavoriteButtonLayout) -> Unit,
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    // `union` takes the larger value on each side, so content clears both the system bars and the
    // viewer controller.
    val insets = safeDrawingInsets.union(viewerControllerInsets)
    val insetsVectorConverter = rememberWindowInsetsVectorConverter(density, layoutDirection)
    // Inset changes are animated through a vector converter instead of applied at once, so comic
    // and promotion pages shift gradually when the insets change.
    val animatedInsets = animateValueAsState(
        targetValue = insets,
        typeConverter = insetsVectorConverter,
        label = "ViewerPagerInsets"
    )
    // Propagate page selected
    LaunchedEffect(state.currentPage) { onPageSelected(state.currentPage) }
    // `derivedStateOf` makes readers recompose only when the boolean flips, not on every page
    // change. For example, with `pageCount` 10 it becomes true at index 9. With `pageCount` 0 it
    // is true at once, because any index is at least -1.
    val isLastPage = remember(state) { derivedStateOf { state.currentPage >= state.pageCount - 1 } }
    // `reverseLayout` puts the pages in the opposite order to the layout direction, so in a
    // left-to-right locale page 0 sits on the right. The size callback keeps `state` told of the
    // pager's current size.
    HorizontalPager(
        state = state.pagerState,
        count = state.pageCount,
        reverseLayout = true,
        modifier = modifier
            .onSizeChanged { state.updatePagerSize(it) }
            .overScroll(
                orientation = Orientation.Horizontal,
                enabled = isLastPage.value,
                onOverScrollReleased = remember(onLastPageOverScrolled, comicId, comicTitle, episodeId, episodeTitle) {
                    {
                        // The event is tracked before the callback runs, so the log entry comes
                        // before whatever navigation the callback starts.
                        ViewerEvent.ViewerNextEvent(
                            comicId = comicId,
                            comicTitle = comicTitle,
                            episodeId = episodeId,
                            episodeTitle = episodeTitle,
                        ).track()
                        // Forwards the over-scroll distance delivered to `onOverScrollReleased`.
                        onLastPageOverScrolled(it)
                    }
                }
            )
    ) { index ->
        when (val pageState = state.pageStates[index]) {
            is ComicPageState -> {
                // The three content page types below all take the animated insets and share the
                // reload callback.
                ViewerComicPage(
                    state = pageState,
                    windowInsets = animatedInsets.value,
                    onReloadButtonClick = onReloadButtonClick,
                    modifier = Modifier.fillMaxSize()
                )
            }

            is ComicSpreadPageState -> {
                ViewerComicSpreadPage(
                    state = pageState,
                    windowInsets = animatedInsets.value,
                    onReloadButtonClick = onReloadButtonClick,
                    modifier = Modifier.fillMaxSize()
                )
            }

            is PromotionPageState -> {
                ViewerPromotionPage(
                    state = pageState,
                    windowInsets = animatedInsets.value,
                    onReloadButtonClick = onReloadButtonClick,
                    modifier = Modifier.fillMaxSize()
                )
            }

            is FinishReadingPageState -> {
                // The last page drops the top safe-drawing inset but keeps the horizontal and
                // bottom ones plus the controller insets. These insets are not animated.
                val finishReadingInsets = safeDrawingInsets
                    .only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom)
                    .union(viewerControllerInsets)
                // The page scrolls vertically with its own `scrollState`, so its scroll position
                // belongs to the page state. The favorite button position is reported only during
                // the tutorial.
                ViewerLastPage(
                    state = pageState,
                    windowInsets = finishReadingInsets,
                    reportFavoritePosition = isTutorial,
                    onLikeButtonClick = onLastPageLikeButtonClick,
                    onFavoriteButtonClick = onLastPageFavoriteButtonClick,
                    onShareButtonClick = onLastPageShareButtonClick,
                    onDalreroButtonClick = onLastPageDalreroButtonClick,
                    onTapRecommendComic = onLastPageTapRecommendComic,
                    onFavoriteButtonPositioned = onFavoriteButtonPositioned,
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(pageState.scrollState)
                )
            }

            is AdPage -> {
                // Ad pages receive no insets and fill the whole page.
                ViewerAdPage(state = pageState, modifier = Modifier.fillMaxSize())
            }
        }
    }
}

// Double-tap zoom cycles MIN -> MID -> MAX -> MIN, switching at the midpoints between steps.
private fun getTargetScale(currentScale: Float): Float {
    // The thresholds are 1.375 and 2.375. Tracing the values: a scale of 1.0 goes to 1.75, 1.75
    // goes to 3.0, and 3.0 returns to 1.0. A partly pinched scale such as 2.0 jumps to 3.0.
    return when {
        currentScale < (MIN_SCALE + MID_SCALE) / 2f -> MID_SCALE
        currentScale < (MID_SCALE + MAX_SCALE) / 2f -> MAX_SCALE
        else -> MIN_SCALE
    }
}

/**
 * These constants set the three zoom steps; `getTargetScale` depends on MIN < MID < MAX for its
 * midpoints to stay ordered.
 */
private const val MIN_SCALE = 1f
private const val MAX_SCALE = 3f
private const val MID_SCALE = 1.75f
