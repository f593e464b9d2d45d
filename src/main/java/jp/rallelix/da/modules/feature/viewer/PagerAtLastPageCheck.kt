/*
 * Answers whether the viewer's pager is on its final page, reading pagerState from the view model
 * on each call.
 */
package jp.rallelix.da.modules.feature.viewer

private class PagerAtLastPageCheck(
    private val activity: ViewerActivity
) : () -> Boolean {
    override fun invoke(): Boolean {
        val pagerState = activity.viewModel.pagerState
        // With pageCount 5, this is true once currentPage is 4 or more; with pageCount 0,
        // pageCount - 1 is -1, so page 0 counts as last.
        return pagerState.pageCount >= 0 && pagerState.currentPage >= pagerState.pageCount - 1
    }
}
