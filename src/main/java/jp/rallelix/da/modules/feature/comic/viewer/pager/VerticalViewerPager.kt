/*
 * Shows a comic episode as a vertically scrolling LazyColumn of promotion pages, comic pages, ad
 * pages and a closing finished-reading page, laid out around the system and viewer-controller
 * insets. The passed state provides the page list, the current page index and the list scroll
 * state. Whenever the current page changes, the caller is told through onPageSelected. Taps
 * anywhere on the list go to onContentClick. A released overscroll first tracks a ViewerNextEvent
 * and then passes its value to onLastPageOverScrolled. The last-page button callbacks are handed
 * unchanged to the final page.
 */
package jp.rallelix.da.modules.feature.comic.viewer.pager

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.DpSize
import app.tracking.ViewerEvent.ViewerNextEvent
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.feature.comic.viewer.page.AdPage
import jp.rallelix.da.modules.feature.comic.viewer.page.ComicVerticalPageState
import jp.rallelix.da.modules.feature.comic.viewer.page.FinishReadingPage
import jp.rallelix.da.modules.feature.comic.viewer.page.FinishReadingPageState
import jp.rallelix.da.modules.feature.comic.viewer.page.PromotionPageState
import jp.rallelix.da.modules.feature.comic.viewer.page.ViewerAdPage
import jp.rallelix.da.modules.feature.comic.viewer.page.ViewerLastPage
import jp.rallelix.da.modules.feature.comic.viewer.page.ViewerPromotionPage
import jp.rallelix.da.modules.feature.comic.viewer.page.ViewerVerticalComicPage
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic

/**
 * Callers must supply both inset sets. The composable merges them, so a page only clears an edge
 * if that edge has an inset in one of the two sets.
 */
@Composable
fun VerticalViewerPager(
    state: VerticalViewerPagerState,
    comicId: String,
    comicTitle: String,
    episodeId: String,
    episodeTitle: String,
    safeDrawingInsets: WindowInsets,
    viewerControllerInsets: WindowInsets,
    onPageSelected: (pageStates: List<FinishReadingPage>, targetPage: Int) -> Unit,
    onContentClick: () -> Unit,
    onReloadButtonClick: () -> Unit,
    onLastPageLikeButtonClick: () -> Unit,
    onLastPageFavoriteButtonClick: () -> Unit,
    onLastPageShareButtonClick: () -> Unit,
    onLastPageDalreroButtonClick: () -> Unit,
    onLastPageTapRecommendComic: (MinimumComic) -> Unit,
    onLastPageOverScrolled: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on currentPage, this effect runs on first composition and again each time the index
    // changes, not on every recomposition. It passes pageStates as they are at that moment.
    LaunchedEffect(state.currentPage) {
        onPageSelected(state.pageStates, state.currentPage)
    }

    // The constraints of this box give the viewer's available size, which is needed below to set
    // the last page's minimum height.
    BoxWithConstraints {
        val density = LocalDensity.current
        val layoutDirection = LocalLayoutDirection.current
        // Constraints are in pixels, so density converts them to dp before they are compared with
        // dp padding.
        val viewerSize = with(density) { DpSize(constraints.maxWidth.toDp(), constraints.maxHeight.toDp()) }

        // union keeps the larger value on each edge, so pages clear whichever is bigger: a system
        // bar or the viewer controls.
        val innerInsets = safeDrawingInsets.union(viewerControllerInsets)
        // The top inset becomes content padding on the list rather than on each page, so only the
        // first item is pushed down and later pages scroll under the top area.
        val innerTopPadding = with(density) { innerInsets.getTop(this).toDp() }
        // Regular pages get only the left and right insets, because the top is already handled by
        // the list padding.
        val itemWindowInsets = WindowInsets(
            left = innerInsets.getLeft(density, layoutDirection),
            right = innerInsets.getRight(density, layoutDirection),
        )
        // The last page also takes the bottom inset so its buttons are not covered by bottom bars
        // or controls.
        val lastPageWindowInsets = WindowInsets(
            left = innerInsets.getLeft(density, layoutDirection),
            right = innerInsets.getRight(density, layoutDirection),
            bottom = innerInsets.getBottom(density),
        )

        // The click has no indication, so taps cause no visual feedback. The interaction source is
        // remembered so it stays the same across recompositions. The overscroll lambda is
        // remembered with the comic and episode values as keys, so it is rebuilt only when one of
        // them changes.
        LazyColumn(
            modifier = modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onContentClick,
                )
                .overScroll(
                    orientation = Orientation.Vertical,
                    onOverScrollReleased = remember(onLastPageOverScrolled, comicId, comicTitle, episodeId, episodeTitle) {
                        { value ->
                            ViewerNextEvent(
                                comicId = comicId,
                                comicTitle = comicTitle,
                                episodeId = episodeId,
                                episodeTitle = episodeTitle,
                            ).track()
                            // Tracking happens before the callback, so the event is recorded even
                            // if the callback navigates away.
                            onLastPageOverScrolled(value)
                        }
                    },
                ),
            state = state.lazyListState,
            contentPadding = PaddingValues(top = innerTopPadding),
        ) {
            // Items have no key, so each page's identity is its position in the list. A comic page
            // fills only the width once it has loaded, letting the image set its height, and fills
            // the whole viewport while loading or after a failure. The last page has a minimum
            // height of the viewer height minus the top padding. For example, an 800dp viewer with
            // 24dp of padding gives at least 776dp, which fills the visible area. The last page
            // does not report its favorite button position.
            items(
                items = state.pageStates,
            ) { pageState ->
                when (pageState) {
                    is PromotionPageState -> ViewerPromotionPage(
                        state = pageState,
                        modifier = Modifier.fillParentMaxSize(),
                        windowInsets = itemWindowInsets,
                        onReloadButtonClick = onReloadButtonClick,
                    )
                    is ComicVerticalPageState -> ViewerVerticalComicPage(
                        state = pageState,
                        windowInsets = itemWindowInsets,
                        onReloadButtonClick = onReloadButtonClick,
                        modifier = when (pageState.loadingState) {
                            is DataState.Success -> Modifier.fillParentMaxWidth()
                            else -> Modifier.fillParentMaxSize()
                        },
                    )
                    is AdPage -> ViewerAdPage(
                        state = pageState,
                        modifier = Modifier.fillParentMaxSize(),
                    )
                    is FinishReadingPageState -> ViewerLastPage(
                        state = pageState,
                        windowInsets = lastPageWindowInsets,
                        reportFavoritePosition = false,
                        onLikeButtonClick = onLastPageLikeButtonClick,
                        onFavoriteButtonClick = onLastPageFavoriteButtonClick,
                        onShareButtonClick = onLastPageShareButtonClick,
                        onDalreroButtonClick = onLastPageDalreroButtonClick,
                        onTapRecommendComic = onLastPageTapRecommendComic,
                        onFavoriteButtonPositioned = {
                            // NO-OP
                        },
                        modifier = Modifier
                            .fillParentMaxWidth()
                            .heightIn(min = viewerSize.height - innerTopPadding),
                    )
                }
            }
        }
    }
}
