/*
 * Shows an episode's pages in a horizontal pager laid out right to left, and picks each page's
 * composable from the type of its entry in state.pageStates. ViewerPagerState supplies the page
 * count and the underlying pager state. It also receives the pager's measured size and a preload
 * request from each page as that page composes. Content pages get animated insets, so a change in
 * the controller's space slides rather than jumps.
 */
package jp.rallelix.da.modules.feature.viewer

import androidx.compose.animation.core.animateValueAsState
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.union
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import com.google.accompanist.pager.HorizontalPager
import model.ComicItem
import tracking.ViewerEvents

private const val PRELOAD_PAGE_COUNT = 2

@Composable
fun ViewerPager(
    state: ViewerPagerState,
    comicId: String,
    comicTitle: String,
    episodeId: String,
    episodeTitle: String,
    safeDrawingInsets: WindowInsets,
    viewerControllerInsets: WindowInsets,
    onPageSelected: (page: Int) -> Unit,
    onReloadButtonClick: () -> Unit,
    onLastPageLikeButtonClick: () -> Unit,
    onLastPageFollowButtonClick: () -> Unit,
    onLastPageShareButtonClick: () -> Unit,
    onLastPageDalreroButtonClick: () -> Unit,
    onLastPageTapRecommendComic: (ComicItem) -> Unit,
    onLastPageNextEpisodeButtonClick: () -> Unit,
    onLastPageOverScrolled: (distance: Float) -> Unit,
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    // union takes the larger value on each side, so a 24dp safe bottom with a 56dp controller
    // bottom gives 56dp. The converter turns insets into animatable vectors using the current
    // density and layout direction.
    val animatedWindowInsets by animateValueAsState(
        targetValue = safeDrawingInsets.union(viewerControllerInsets),
        typeConverter = rememberWindowInsetsVectorConverter(density, layoutDirection),
        label = "ViewerPagerInsets"
    )
    // Keyed on currentPage, so onPageSelected runs once for the first page and again only when the
    // page changes.
    LaunchedEffect(state.currentPage) { onPageSelected(state.currentPage) }
    // derivedStateOf triggers recomposition only when the boolean flips. With pageCount 10 it
    // becomes true at page 9, and with pageCount 0 it is already true at page 0.
    val isLastPageCurrent by remember(state) { derivedStateOf { state.currentPage >= state.pageCount - 1 } }
    // Overscroll is reported only while isLastPageCurrent is true. The remembered lambda keeps its
    // identity until an id, title or callback changes.
    HorizontalPager(
        count = state.pageCount,
        modifier = modifier
            .onSizeChanged(state::updatePagerSize)
            .overScroll(
                remember(comicId, comicTitle, episodeId, episodeTitle, onLastPageOverScrolled) {
                    { distance: Float ->
                        ViewerEvents.LastPageOverScroll(comicId, comicTitle, episodeId, episodeTitle).track()
                        // The analytics event is tracked before the caller's handler receives the
                        // distance.
                        onLastPageOverScrolled(distance)
                    }
                },
                isLastPageCurrent
            ),
        state = state.pagerState,
        reverseLayout = true
    ) { page ->
        val context = LocalContext.current
        // Runs each time a page enters composition, using the Context read during that
        // composition.
        LaunchedEffect(state, page) { state.preloadNextPages(context, page) }
        // Any other entry type renders nothing. The last page gets raw safe-drawing insets without
        // the top side, joined with the controller insets and not animated.
        when (val pageState = state.pageStates[page]) {
            is PromotionPageState -> ViewerPromotionPage(pageState, Modifier.fillMaxSize(), animatedWindowInsets, onReloadButtonClick)
            is ComicPageState -> ViewerComicPage(pageState, animatedWindowInsets, onReloadButtonClick, Modifier.fillMaxSize())
            is ComicSpreadPageState -> ViewerComicSpreadPage(pageState, animatedWindowInsets, onReloadButtonClick, Modifier.fillMaxSize())
            is AdPageState -> ViewerAdPage(pageState, Modifier.fillMaxSize())
            is EndOfEpisodePageState -> ViewerLastPage(
                pageState,
                Modifier.fillMaxSize(),
                safeDrawingInsets.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom).union(viewerControllerInsets),
                onLastPageLikeButtonClick,
                onLastPageFollowButtonClick,
                onLastPageShareButtonClick,
                onLastPageDalreroButtonClick,
                onLastPageTapRecommendComic,
                onLastPageNextEpisodeButtonClick
            )
            else -> {}
        }
    }
}
