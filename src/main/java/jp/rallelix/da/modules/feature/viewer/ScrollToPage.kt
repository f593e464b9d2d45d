/*
 * Animates the pager to a fixed index, suspending until the scroll animation finishes.
 */
package jp.rallelix.da.modules.feature.viewer

import com.google.accompanist.pager.PagerState

internal class ScrollToPage(
    private val pagerState: PagerState,
    private val index: Int
) {
    suspend operator fun invoke() {
        this.pagerState.animateScrollToPage(this.index)
    }
}
