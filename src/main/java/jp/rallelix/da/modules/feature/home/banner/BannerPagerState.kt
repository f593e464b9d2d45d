/*
 * Wraps a Compose PagerState so a finite banner list looks endless. Every page number maps back to
 * a banner through a modular index relative to the middle page. Scrolling requests are limited to
 * one page at a time.
 */
package jp.rallelix.da.modules.feature.home.banner

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Stable

import app.home.model.Banner

// バナー数の1000倍のページを持ち、中央のページから開始する
@Stable
@OptIn(ExperimentalFoundationApi::class)
class BannerPagerState(
    private val banners: List<Banner>,
) : PagerState(
    currentPage = banners.size * 1000 / 2
) {

    override val pageCount: Int
        get() = banners.size * 1000

    /**
     * With 3 banners, pageCount is 3000 and the middle is 1500. Page 1501 gives 1.mod(3) = 1, and
     * page 1499 gives (-1).mod(3) = 2, because mod never returns a negative result here.
     */
    private fun toBannerIndex(page: Int): Int =
        (page - (pageCount / 2)).mod(banners.size)

    private val currentBannerIndex: Int get() = toBannerIndex(this.currentPage)

    fun getBanner(page: Int): Banner = banners[toBannerIndex(page)]

    fun getBanners(): List<Banner> {
        return banners
    }

    fun isCurrentBanner(page: Int): Boolean = toBannerIndex(page) == currentBannerIndex

    suspend fun scrollToBanner(page: Int) {
        val offset = page - this.currentPage
        // Limits the jump to one neighbouring page. For example, from 1500 a target of 1504
        // animates to 1501.
        val safePage = currentPage + offset.coerceIn(-1, 1)

        if (isScrollInProgress) {
            return
        }
        animateScrollToPage(safePage)
    }
}
