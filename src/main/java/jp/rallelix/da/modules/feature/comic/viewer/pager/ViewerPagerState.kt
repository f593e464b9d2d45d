/*
 * Base for the comic viewer's pager state, holding an ordered list of viewer items: single, spread
 * and vertical comic pages, promotions, a finish-reading page and ads. Subclasses supply that
 * list, the scroll operations and recreatePages, which rebuilds the list for spread or single
 * layout. indexOfPage uses isSamePage to find an item from another list in the current one. The
 * loadPage overloads and preloadNextPages pick image or banner loading by item type.
 */
package jp.rallelix.da.modules.feature.comic.viewer.pager

import androidx.compose.runtime.Stable
import coil.request.ImageRequest
import jp.rallelix.da.modules.feature.comic.viewer.page.AdPage
import jp.rallelix.da.modules.feature.comic.viewer.page.ComicPageState
import jp.rallelix.da.modules.feature.comic.viewer.page.ComicSpreadPageState
import jp.rallelix.da.modules.feature.comic.viewer.page.ComicVerticalPageState
import jp.rallelix.da.modules.feature.comic.viewer.page.FinishReadingPageState
import jp.rallelix.da.modules.feature.comic.viewer.page.PromotionPageState
import jp.rallelix.da.modules.feature.comic.viewer.page.ViewerItem
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.ComicPromotion
import jp.rallelix.da.modules.model.palcy.Episode
import jp.rallelix.da.modules.model.palcy.EpisodePage
import jp.rallelix.da.modules.model.palcy.comic.FinishReadingRecommend
import jp.rallelix.da.modules.wrapper.ads2.MaxAdState
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

@Stable
sealed class ViewerPagerState {
    abstract val pageCount: Int
    abstract val currentPage: Int
    abstract val currentPageFloat: Float

    /**
     * Indices into this list are the page indices taken by scrollToPage, loadPage and
     * preloadNextPages.
     */
    internal abstract val pageStates: List<ViewerItem>

    internal abstract fun recreatePages(
        comic: Comic,
        episode: Episode,
        pages: List<EpisodePage>,
        sortedStartPromotions: List<ComicPromotion>,
        sortedEndPromotions: List<ComicPromotion>,
        maxAdStates: List<MaxAdState>,
        isSpread: Boolean,
        finishReadingRecommend: FinishReadingRecommend?,
    )

    abstract suspend fun animateScrollToPage(index: Int)
    internal abstract suspend fun scrollToPage(index: Int)

    /**
     * A spread may lack one side, so this yields one or two positions, and null halves are
     * dropped.
     */
    private fun getPositions(spread: ComicSpreadPageState): Sequence<Int> {
        return sequenceOf(spread.leftPageModel, spread.rightPageModel)
            .filterNotNull()
            .map { it.position }
    }

    /**
     * Comic items match across layouts by page position. A single or vertical page matches a
     * spread that contains its position, and two spreads match if they share any position. For
     * example, page 5 matches a spread of pages 4 and 5. Promotions match by id and ads by
     * sequence. Any two finish-reading pages match, and items of unrelated kinds never match.
     */
    private fun isSamePage(page: ViewerItem, other: ViewerItem): Boolean {
        return when (page) {
            is ComicPageState -> {
                when (other) {
                    is ComicPageState -> page.model.position == other.model.position
                    is ComicSpreadPageState -> getPositions(other).any { it == page.model.position }
                    is ComicVerticalPageState -> page.model.position == other.model.position
                    else -> false
                }
            }

            is ComicSpreadPageState -> {
                when (other) {
                    is ComicPageState -> getPositions(page).any { it == other.model.position }
                    is ComicSpreadPageState -> getPositions(page).any { (getPositions(other).contains(it)) }
                    is ComicVerticalPageState -> getPositions(page).any { it == other.model.position }
                    else -> false
                }
            }

            is ComicVerticalPageState -> {
                when (other) {
                    is ComicPageState -> page.model.position == other.model.position
                    is ComicSpreadPageState -> getPositions(other).any { it == page.model.position }
                    is ComicVerticalPageState -> page.model.position == other.model.position
                    else -> false
                }
            }

            is PromotionPageState -> {
                when (other) {
                    is PromotionPageState -> page.promotion.id == other.promotion.id
                    else -> false
                }
            }

            is FinishReadingPageState -> {
                when (other) {
                    is FinishReadingPageState -> true
                    else -> false
                }
            }

            is AdPage -> {
                when (other) {
                    is AdPage -> page.sequence == other.sequence
                    else -> false
                }
            }
        }
    }

    /**
     * indexOfFirst gives -1 when nothing matches, and that is clamped to 0, so an unmatched item
     * maps to the first page.
     */
    internal fun indexOfPage(pageState: ViewerItem): Int {
        return pageStates.indexOfFirst { isSamePage(it, pageState) }.coerceAtLeast(0)
    }

    /**
     * Promotion and finish-reading items have nothing to load and fall through to the empty
     * branch.
     */
    private suspend fun loadPage(pageState: ViewerItem, imageRequest: (EpisodePage) -> ImageRequest) {
        when (pageState) {
            is ComicPageState -> pageState.loadImage(imageRequest)
            is ComicVerticalPageState -> pageState.loadImage(imageRequest)
            is ComicSpreadPageState -> pageState.loadImage(imageRequest)
            is AdPage -> pageState.adState.loadBannerAd()
            else -> {}
        }
    }

    internal suspend fun loadPage(index: Int, imageRequest: (EpisodePage) -> ImageRequest) {
        // An index outside the list returns without loading anything.
        loadPage(pageStates.getOrNull(index) ?: return, imageRequest)
    }

    // Loads the two pages following the current one, clamped to the available pages.
    internal suspend fun preloadNextPages(currentPageIndex: Int, imageRequest: (EpisodePage) -> ImageRequest) {
        // Start and end are both clamped to the valid indices, and end gets +1 because subList's
        // end is exclusive. With 10 items and current index 7, the range is 8 to 9 and both pages
        // load. With current index 8, end 10 is clamped to 9, so only page 9 loads. With current
        // index 9, start is clamped to 9, so only page 9 loads.
        val start = (currentPageIndex + 1).coerceIn(pageStates.indices)
        val end = currentPageIndex + 2
        pageStates.subList(start, end.coerceIn(pageStates.indices) + 1)
            .forEach { loadPage(it, imageRequest) }
    }
}
