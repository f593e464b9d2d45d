/*
 * Moves the viewer pager one page forward in a new coroutine on the given scope, stores the target
 * page in the shared state and animates the scroll to it.
 */
package jp.rallelix.da.modules.feature.viewer

import androidx.compose.runtime.MutableState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class NextPageChangeHandler(private val scope: CoroutineScope, private val activity: ViewerActivity, private val state: MutableState<Int>) {
    fun onPageChanged(fromState: Boolean) {
        scope.launch {
            // When fromState is true, the step starts from the last stored target, so repeated
            // taps chain even before the pager settles.
            val page = if (fromState) state.value else activity.viewModel.pagerState.currentPage

            val lastPage = activity.viewModel.pagerState.pageCount - 1
            // The target is clamped to the last page, for example with 10 pages and page 9 it
            // stays 9.
            state.value = (page + 1).coerceAtMost(lastPage)

            // The retry is not guarded, so a second cancellation leaves the launched coroutine.
            try {
                activity.viewModel.pagerState.animateScrollToPage(state.value)
            } catch (c: CancellationException) {
                // スクロールがキャンセルされた場合はもう一度スクロールする
                activity.viewModel.pagerState.animateScrollToPage(state.value)
            }
        }
    }
}
