/*
 * Holds the vertical viewer's page model: a flat list of page states and the LazyListState that
 * scrolls through it. The current page is the laid-out item covering the viewport's vertical
 * center, given both as an index and as a fractional position. Animated scrolls first jump beside
 * an off-screen target, so the animation itself stays short.
 */
package jp.rallelix.da.modules.feature.comic.viewer.pager

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.center
import jp.rallelix.da.modules.feature.comic.viewer.page.AdPage
import jp.rallelix.da.modules.feature.comic.viewer.page.ComicVerticalPageState
import jp.rallelix.da.modules.feature.comic.viewer.page.FinishReadingPage
import jp.rallelix.da.modules.feature.comic.viewer.page.FinishReadingPageState
import jp.rallelix.da.modules.feature.comic.viewer.page.PromotionPageState
import jp.rallelix.da.modules.feature.comic.viewer.page.ViewerItem
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.ComicPromotion
import jp.rallelix.da.modules.model.palcy.Episode
import jp.rallelix.da.modules.model.palcy.EpisodePage
import jp.rallelix.da.modules.model.palcy.comic.FinishReadingRecommend
import jp.rallelix.da.modules.wrapper.ads2.MaxAdState

@Stable
class VerticalViewerPagerState(
    comic: Comic,
    episode: Episode,
    pages: List<EpisodePage>,
    sortedStartPromotions: List<ComicPromotion>,
    sortedEndPromotions: List<ComicPromotion>,
    maxAdStates: List<MaxAdState>,
    finishReadingRecommend: FinishReadingRecommend?,
    initialVisiblePage: ViewerItem?,
) : ViewerPagerState() {

    /**
     * Kept in snapshot state so readers recompose after recreatePages. The order is start
     * promotions, pages, end promotions, ads, then one finish page, so the list is never empty.
     */
    override var pageStates: List<FinishReadingPage> by mutableStateOf(
        createPageStates(
            comic = comic,
            episode = episode,
            pages = pages,
            sortedStartPromotions = sortedStartPromotions,
            sortedEndPromotions = sortedEndPromotions,
            maxAdStates = maxAdStates,
            finishReadingRecommend = finishReadingRecommend,
        ),
    )
        private set
    /**
     * Starts at item 0 when no initial page is given.
     */
    var lazyListState: LazyListState = LazyListState(
        initialVisiblePage?.let(::indexOfPage) ?: 0,
    )
    /**
     * Falls back to the first visible item when no item covers the center.
     */
    override val currentPage: Int by derivedStateOf {
        getCurrentPageLayoutInfo()?.index ?: lazyListState.firstVisibleItemIndex
    }

    private fun createPageStates(
        comic: Comic,
        episode: Episode,
        pages: List<EpisodePage>,
        sortedStartPromotions: List<ComicPromotion>,
        sortedEndPromotions: List<ComicPromotion>,
        maxAdStates: List<MaxAdState>,
        finishReadingRecommend: FinishReadingRecommend?,
    ): List<FinishReadingPage> = buildList {
        addAll(
            sortedStartPromotions.map { promotion ->
                PromotionPageState(
                    promotion = promotion,
                    comicId = comic.id,
                    comicTitle = comic.title,
                    episodeId = episode.id,
                    episodeTitle = episode.title,
                )
            },
        )
        addAll(
            pages.map { page ->
                ComicVerticalPageState(model = page)
            },
        )
        addAll(
            sortedEndPromotions.map { promotion ->
                PromotionPageState(
                    promotion = promotion,
                    comicId = comic.id,
                    comicTitle = comic.title,
                    episodeId = episode.id,
                    episodeTitle = episode.title,
                )
            },
        )
        addAll(
            maxAdStates.map { maxAdState ->
                AdPage(
                    id = maxAdState.sequence,
                    state = maxAdState,
                    comicId = comic.id,
                    comicTitle = comic.title,
                    episodeId = episode.id,
                    episodeTitle = episode.title,
                )
            },
        )
        // Appended last even when finishReadingRecommend is null.
        add(
            FinishReadingPageState(
                comic = comic,
                episode = episode,
                finishReadingRecommend = finishReadingRecommend,
            ),
        )
    }

    /**
     * Takes the first visible item whose span, ends included, holds the center y, so at a shared
     * edge the earlier item wins. Example: center 500; an item at offset 200 with size 300 spans
     * 200..500 and beats one starting at 500. Returns null if nothing covers the center.
     */
    private fun getCurrentPageLayoutInfo(): LazyListItemInfo? = with(lazyListState.layoutInfo) {
        val centerY = viewportSize.center.y
        visibleItemsInfo.firstOrNull {
            it.offset <= centerY && centerY <= it.offset + it.size
        }
    }

    /**
     * Only the list is rebuilt; lazyListState keeps its index, so that position may now show a
     * different page.
     */
    override fun recreatePages(
        comic: Comic,
        episode: Episode,
        pages: List<EpisodePage>,
        sortedStartPromotions: List<ComicPromotion>,
        sortedEndPromotions: List<ComicPromotion>,
        maxAdStates: List<MaxAdState>,
        isSpread: Boolean,
        finishReadingRecommend: FinishReadingRecommend?,
    ) {
        pageStates = createPageStates(
            comic = comic,
            episode = episode,
            pages = pages,
            sortedStartPromotions = sortedStartPromotions,
            sortedEndPromotions = sortedEndPromotions,
            maxAdStates = maxAdStates,
            finishReadingRecommend = finishReadingRecommend,
        )
    }

    /**
     * Jumps without animation.
     */
    override suspend fun scrollToPage(index: Int) {
        lazyListState.scrollToItem(index = index)
    }

    override suspend fun animateScrollToPage(index: Int) {
        with(lazyListState) {
            val isVisible = layoutInfo.visibleItemsInfo.any { lazyListItemInfo ->
                lazyListItemInfo.index == index
            }
            // Puts an off-screen target one pixel inside the edge it enters from. Going forward,
            // its top lands at height − 1. Going back, item index + 1 starts one pixel below the
            // top, so only the target's last pixel shows.
            if (!isVisible) {
                if (firstVisibleItemIndex < index) {
                    lazyListState.scrollToItem(
                        index = index,
                        scrollOffset = -(layoutInfo.viewportSize.height - 1),
                    )
                } else {
                    lazyListState.scrollToItem(index = index + 1, scrollOffset = -1)
                }
            }
            // Places the target's bottom one pixel past the center so getCurrentPageLayoutInfo
            // picks it. Example: center 500, size 300 gives 201, spanning 201..501. Items taller
            // than 500 get 0 and align to the top, as does a target still not found.
            val distance = layoutInfo.visibleItemsInfo.firstOrNull { info ->
                info.index == index
            }?.let { info ->
                (layoutInfo.viewportSize.center.y - info.size + 1).coerceAtLeast(minimumValue = 0)
            } ?: 0
            lazyListState.animateScrollToItem(index = index, scrollOffset = -distance)
        }
    }

    /**
     * Recomputed on each read. Index plus the fraction of its size by which the item's middle sits
     * above the center. Example: item 3 at offset 200, size 400, center 500 gives 3 + 100/400 =
     * 3.25, ranging −0.5..+0.5 across the item.
     */
    override val currentPageFloat: Float get() = with(lazyListState.layoutInfo) {
        val visibleCenterY = viewportSize.center.y
        val currentPageLayoutInfo = getCurrentPageLayoutInfo()
        currentPageLayoutInfo?.run {
            index + (visibleCenterY - size / 2f - offset) / size
        } ?: lazyListState.firstVisibleItemIndex.toFloat()
    }

    /**
     * Counts every entry, including promotions, ads and the finish page.
     */
    override val pageCount: Int
        get() = pageStates.size
}
