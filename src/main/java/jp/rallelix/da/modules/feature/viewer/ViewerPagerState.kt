/*
 * Builds the ordered page list for one episode viewer and keeps it with the Accompanist pager
 * state that displays it. recreatePages replaces the list with one from createPageStates: start
 * promotions, comic pages as singles or spreads, end promotions, ad pages, then one end-of-episode
 * page. It then uses isSamePage to find where the old current page now sits and scrolls there.
 * animateScrollToPage turns page differences into pixels using the width stored by
 * updatePagerSize, so that call has to come first. preloadNextPages loads the content of the next
 * two pages.
 */
package jp.rallelix.da.modules.feature.viewer

import android.content.Context

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.IntSize

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

import jp.rallelix.da.modules.model.palcy.Episode
import jp.rallelix.da.modules.model.palcy.EpisodeBuyResult
import jp.rallelix.da.modules.model.palcy.EpisodePage
import jp.rallelix.da.modules.model.palcy.comic.FinishReadingRecommend
import jp.rallelix.da.modules.wrapper.ads.AdsProvider

import kotlinx.coroutines.android.awaitFrame

import timber.log.Timber

@Stable
class ViewerPagerState {

    /**
     * Compose state that is replaced as a whole by recreatePages and never changed in place.
     */
    internal var pageStates by mutableStateOf<List<PageState>>(emptyList())
        private set

    @ExperimentalPagerApi
    internal var pagerState by mutableStateOf(PagerState())

    /**
     * Pixel width of one page, set only by updatePagerSize; while it is still 0,
     * animateScrollToPage scrolls by 0 pixels.
     */
    private var pagerWidth by mutableStateOf(0)

    private fun createPageStates(
        context: Context,
        episodeBuyResult: EpisodeBuyResult?,
        isSpread: Boolean,
        finishReadingRecommend: FinishReadingRecommend?,
        ads: AdsProvider?,
    ): List<PageState> {
        // With no purchase result there are no pages at all, not even the end-of-episode page.
        if (episodeBuyResult == null) return emptyList()

        val comicId = episodeBuyResult.comic.id
        val comicTitle = episodeBuyResult.comic.title
        val episodeId = episodeBuyResult.episode.id
        val episodeTitle = episodeBuyResult.episode.title

        val pageStates = mutableListOf<PageState>()

        // promotion page
        pageStates.addAll(
            episodeBuyResult.sortedStartPromotions.map {
                PromotionPageState(it, comicId, comicTitle, episodeId, episodeTitle)
            }
        )

        // comic page
        pageStates.addAll(
            when (isSpread) {
                true -> {
                    // For LEFT a null is put in front, so the first page becomes the right half of
                    // the first spread: p0..p4 gives [null,p0],[p1,p2],[p3,p4]. RIGHT gives
                    // [p0,p1],[p2,p3],[p4,null].
                    val pages = when (episodeBuyResult.episode.startPage) {
                        Episode.StartPageSide.RIGHT -> episodeBuyResult.pages
                        Episode.StartPageSide.LEFT -> listOf(null) + episodeBuyResult.pages
                    }
                    // The last chunk can hold one page, and getOrNull(1) then fills the missing
                    // half with null.
                    pages.chunked(2) { pairedPages ->
                        ComicSpreadPageState(
                            leftPageModel = pairedPages.getOrNull(0),
                            rightPageModel = pairedPages.getOrNull(1)
                        )
                    }
                }
                false -> episodeBuyResult.pages.map { episodePage ->
                    ComicPageState(episodePage)
                }
            }
        )

        // promotion page
        pageStates.addAll(
            episodeBuyResult.sortedEndPromotions.map {
                PromotionPageState(it, comicId, comicTitle, episodeId, episodeTitle)
            }
        )

        // ad page
        if (ads != null) {
            // Adds advertisementCount ad pages with indexes 0 to count-1. No ad pages are added
            // when ads is null, even if the count is positive.
            pageStates.addAll(
                List(episodeBuyResult.advertisementCount) { index ->
                    AdPageState(
                        context = context,
                        index = index,
                        contentId = episodeBuyResult.comic.id,
                        contentName = episodeBuyResult.comic.title,
                        episodeId = episodeBuyResult.episode.id,
                        episodeName = episodeBuyResult.episode.title,
                        ads = ads,
                    )
                }
            )
        }

        // end of episode page
        pageStates.add(
            EndOfEpisodePageState(
                comic = episodeBuyResult.comic,
                episode = episodeBuyResult.episode,
                comicTicketSummary = episodeBuyResult.comicTicketSummary,
                isLatestEpisode = episodeBuyResult.isLatestEpisode,
                nextEpisode = episodeBuyResult.nextEpisode,
                finishReadingRecommend = finishReadingRecommend,
            )
        )

        return pageStates
    }

    /**
     * Decides whether a page in the new list stands for the old current page. Single and spread
     * comic pages match when they share a page position, so switching spread mode keeps the
     * reading place. Any two end-of-episode pages match.
     */
    private fun isSamePage(thisPage: PageState, other: PageState) = when (thisPage) {
        is PromotionPageState -> {
            other is PromotionPageState && thisPage.nextEpisode.id == other.nextEpisode.id
        }
        is ComicPageState -> {
            when (other) {
                is ComicPageState -> thisPage.model.position == other.model.position
                is ComicSpreadPageState -> thisPage.model.position in other.getPositions()
                else -> false
            }
        }
        is ComicSpreadPageState -> {
            when (other) {
                is ComicPageState -> other.model.position in thisPage.getPositions()
                is ComicSpreadPageState -> thisPage.getPositions().any { thisPosition ->
                    other.getPositions().contains(thisPosition)
                }
                else -> false
            }
        }
        is AdPageState -> other is AdPageState && thisPage.adId == other.adId
        is EndOfEpisodePageState -> other is EndOfEpisodePageState
    }

    /**
     * Page positions of the halves that are present, skipping a null half.
     */
    private fun ComicSpreadPageState.getPositions() = sequenceOf(leftPageModel, rightPageModel)
        .filterNotNull()
        .map { it.position }

    @ExperimentalPagerApi
    suspend fun animateScrollToPage(index: Int) {
        // Distance in fractional pages. For example, going from 2.0 to page 10 gives 8: the pager
        // jumps straight to page 7, then animates the last 3 widths. Distances within ±3 are
        // animated in full.
        val pageDiff = index.toFloat() - currentPageFloat
        when {
            pageDiff > 3f -> {
                pagerState.scrollToPage(index - 3)
                pagerState.animateScrollBy(3f * pagerWidth)
            }

            pageDiff < -3f -> {
                pagerState.scrollToPage(index + 3)
                pagerState.animateScrollBy(-3f * pagerWidth)
            }

            else -> pagerState.animateScrollBy(pageDiff * pagerWidth)
        }
    }

    @ExperimentalPagerApi
    val currentPage get() = pagerState.currentPage

    @ExperimentalPagerApi
    val currentPageFloat: Float
        get() {
            // Whole page plus drag offset. A non-finite result is logged and treated as page 0.
            var value = pagerState.currentPage + pagerState.currentPageOffset
            if (value.isInfinite() || value.isNaN()) {
                Timber.e(
                    AssertionError(
                        "currentPage: ${pagerState.currentPage}, " +
                            "currentPageOffset: ${pagerState.currentPageOffset}"
                    )
                )
                value = 0f
            }
            return value
        }

    @ExperimentalPagerApi
    internal val currentPageState: PageState get() = pageStates[currentPage]

    @ExperimentalPagerApi
    val pageCount get() = pageStates.size

    internal suspend fun preloadNextPages(context: Context, currentPageIndex: Int) {
        // Both ends are clamped into the valid indexes, which requires a non-empty list. With 5
        // pages and current page 3, only page 4 is loaded. On the last page, both ends clamp to
        // that page itself.
        val startIndex = (currentPageIndex + 1).coerceIn(pageStates.indices)
        val endIndex = (currentPageIndex + 2).coerceIn(pageStates.indices)
        pageStates.subList(startIndex, endIndex + 1).forEach {
            when (it) {
                is ComicPageState -> it.loadImage(context)
                is ComicSpreadPageState -> it.loadImage(context)
                is AdPageState -> it.ad.loadBannerAd()
                is PromotionPageState -> Unit
                is EndOfEpisodePageState -> Unit
            }
        }
    }

    internal suspend fun recreatePages(
        context: Context,
        episodeBuyResult: EpisodeBuyResult?,
        isSpread: Boolean,
        finishReadingRecommend: FinishReadingRecommend?,
        ads: AdsProvider?,
    ) {
        // The old list and index are read before the list is replaced, because the new position is
        // found by looking up the old page.
        val oldPageStates = pageStates
        val oldIndex = pagerState.currentPage
        pageStates = createPageStates(context, episodeBuyResult, isSpread, finishReadingRecommend, ads)
        // Falls back to page 0 when the old index is outside the old list or no new page matches;
        // indexOfFirst returns -1 in that case, and it is raised to 0.
        val newIndex = oldPageStates
            .getOrNull(oldIndex)
            ?.let { oldPage ->
                pageStates.indexOfFirst { newPage ->
                    isSamePage(newPage, oldPage)
                }.coerceAtLeast(0)
            } ?: 0
        // pagerState.pageCount が newIndex より大きくなるまで待つ
        //   -> ページ数の反映は非同期なのでフレームを待つ
        while (pagerState.pageCount <= newIndex) {
            awaitFrame()
        }
        // Jumps to the new page without animation.
        pagerState.scrollToPage(newIndex)
    }

    internal fun updatePagerSize(pagerSize: IntSize) {
        // Only the width is stored; it is used to convert page counts to pixels in
        // animateScrollToPage.
        pagerWidth = pagerSize.width
    }
}
