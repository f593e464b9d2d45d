/*
 * Builds the ordered page list for the horizontal comic viewer and drives an accompanist
 * PagerState over it. Pages run in this order: start promotions, comic pages (single or two-page
 * spreads), end promotions, ads, and finally the finish-reading page. pageStates is Compose state
 * that recreatePages replaces as a whole, while pagerState keeps the position. Animated scrolls
 * turn a page distance into pixels through pagerWidth, so updatePagerSize must have run before
 * animateScrollToPage can move anything.
 */
package jp.rallelix.da.modules.feature.comic.viewer.pager

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.IntSize

import com.google.accompanist.pager.PagerState

import jp.rallelix.da.modules.feature.comic.viewer.page.AdPage
import jp.rallelix.da.modules.feature.comic.viewer.page.ComicPageState
import jp.rallelix.da.modules.feature.comic.viewer.page.ComicSpreadPageState
import jp.rallelix.da.modules.feature.comic.viewer.page.FinishReadingPageState
import jp.rallelix.da.modules.feature.comic.viewer.page.PromotionPageState
import jp.rallelix.da.modules.feature.comic.viewer.page.ViewerItem
import jp.rallelix.da.modules.feature.comic.viewer.page.ViewerPage
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.ComicPromotion
import jp.rallelix.da.modules.model.palcy.Episode
import jp.rallelix.da.modules.model.palcy.EpisodePage
import jp.rallelix.da.modules.model.palcy.comic.FinishReadingRecommend
import jp.rallelix.da.modules.wrapper.ads2.MaxAdState

import kotlinx.coroutines.android.awaitFrame

import timber.log.Timber

@Stable
class HorizontalViewerPagerState(
    comic: Comic,
    episode: Episode,
    pages: List<EpisodePage>,
    sortedStartPromotions: List<ComicPromotion>,
    sortedEndPromotions: List<ComicPromotion>,
    maxAdStates: List<MaxAdState>,
    isSpread: Boolean,
    finishReadingRecommend: FinishReadingRecommend?,
    initialVisiblePage: ViewerItem?,
) : ViewerPagerState() {
    /**
     * This is declared before pagerState, so the list already exists when the initial page index
     * is looked up.
     */
    override var pageStates by mutableStateOf(
        createPageStates(
            comic,
            episode,
            pages,
            sortedStartPromotions,
            sortedEndPromotions,
            maxAdStates,
            isSpread,
            finishReadingRecommend
        )
    )
        private set
    /**
     * Starts at the index found for initialVisiblePage, or at page 0 when none is given.
     */
    internal var pagerState by mutableStateOf(PagerState(initialVisiblePage?.let(::indexOfPage) ?: 0))
    override val currentPage: Int
        get() = pagerState.currentPage
    /**
     * Adds the in-progress offset to the current page, e.g. page 4 with offset 0.5 gives 4.5.
     */
    override val currentPageFloat: Float
        get() {
            var value = pagerState.currentPage + pagerState.currentPageOffset
            // Fall back to the first page when the pager reports an invalid position
            if (value.isInfinite() || value.isNaN()) {
                Timber.e(
                    AssertionError(
                        "currentPage: ${pagerState.currentPage}, currentPageOffset: ${pagerState.currentPageOffset}"
                    )
                )
                value = 0f
            }
            return value
        }

    internal val currentPageState: ViewerPage
        get() = pageStates[currentPage]

    override val pageCount: Int
        get() = pageStates.size

    /**
     * Starts at 0 and changes only through updatePagerSize. While it is 0, every animateScrollBy
     * call moves 0 pixels.
     */
    private var pagerWidth by mutableStateOf(0)

    internal fun updatePagerSize(pagerSize: IntSize) {
        pagerWidth = pagerSize.width
    }

    private fun createPageStates(
        comic: Comic,
        episode: Episode,
        pages: List<EpisodePage>,
        sortedStartPromotions: List<ComicPromotion>,
        sortedEndPromotions: List<ComicPromotion>,
        maxAdStates: List<MaxAdState>,
        isSpread: Boolean,
        finishReadingRecommend: FinishReadingRecommend?
    ): List<ViewerPage> {
        return buildList {
            addAll(
                sortedStartPromotions.map { promotion ->
                    PromotionPageState(
                        promotion,
                        comic.id,
                        comic.title,
                        episode.id,
                        episode.title
                    )
                }
            )
            // In LEFT mode a leading null puts the first page alone in its spread. For example,
            // pages [a,b,c] become [null,a],[b,c]. In RIGHT mode they become [a,b],[c,null],
            // because getOrNull fills the missing half.
            if (isSpread) {
                val pageList = when (episode.startPage) {
                    Episode.ReadingDirection.RIGHT -> pages
                    Episode.ReadingDirection.LEFT -> listOf(null) + pages
                }
                addAll(pageList.chunked(2) { pair ->
                    ComicSpreadPageState(
                        pair.getOrNull(0),
                        pair.getOrNull(1)
                    )
                })
            } else {
                addAll(pages.map(::ComicPageState))
            }
            addAll(
                sortedEndPromotions.map { promotion ->
                    PromotionPageState(
                        promotion,
                        comic.id,
                        comic.title,
                        episode.id,
                        episode.title
                    )
                }
            )
            addAll(maxAdStates.map { maxAdState ->
                AdPage(
                    id = maxAdState.sequence,
                    state = maxAdState,
                    comicId = comic.id,
                    comicTitle = comic.title,
                    episodeId = episode.id,
                    episodeTitle = episode.title
                )
            })
            // The finish-reading page is always added last, so the list is never empty, even when
            // there are no pages, promotions or ads.
            add(FinishReadingPageState(comic, episode, finishReadingRecommend))
        }
    }

    // For distant targets, jump to three pages away first and animate only the rest
    override suspend fun animateScrollToPage(index: Int) {
        // Both values are fractional, so distance can be, for example, 2.5 pages while a swipe is
        // still settling.
        val distance = index - currentPageFloat
        when {
            // For example, going from page 2 to page 10 jumps to page 7 and then animates three
            // pager widths, so the animation never covers more than three pages.
            distance > 3 -> {
                pagerState.scrollToPage(index - 3)
                pagerState.animateScrollBy(pagerWidth * 3f)
            }
            distance < -3 -> {
                pagerState.scrollToPage(index + 3)
                pagerState.animateScrollBy(pagerWidth * -3f)
            }
            else -> {
                // For a short distance the whole move is animated, e.g. a distance of 1.5 scrolls
                // 1.5 pager widths.
                pagerState.animateScrollBy(pagerWidth * distance)
            }
        }
    }

    /**
     * Waits frame by frame until the pager reports at least as many pages as pageStates holds, so
     * the target index is inside the pager's range after a recreatePages call.
     */
    override suspend fun scrollToPage(index: Int) {
        while (pagerState.pageCount < pageStates.size) {
            awaitFrame()
        }
        pagerState.scrollToPage(index)
    }

    override fun recreatePages(
        comic: Comic,
        episode: Episode,
        pages: List<EpisodePage>,
        sortedStartPromotions: List<ComicPromotion>,
        sortedEndPromotions: List<ComicPromotion>,
        maxAdStates: List<MaxAdState>,
        isSpread: Boolean,
        finishReadingRecommend: FinishReadingRecommend?
    ) {
        // Assigning a new list replaces every page state, including the finish-reading page and
        // its ScrollState, while pagerState keeps its current index.
        pageStates = createPageStates(
            comic,
            episode,
            pages,
            sortedStartPromotions,
            sortedEndPromotions,
            maxAdStates,
            isSpread,
            finishReadingRecommend
        )
    }

    /**
     * Equality is identity, so two pager states built from the same data are never equal. Any
     * comparison therefore treats each new instance as a different state.
     */
    override fun equals(other: Any?): Boolean = this === other

    override fun hashCode(): Int = System.identityHashCode(this)
}
