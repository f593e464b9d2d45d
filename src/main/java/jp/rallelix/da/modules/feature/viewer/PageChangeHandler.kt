/*
 * Moves the viewer pager one page back in a new coroutine, saving the target in the shared state
 * and animating the pager to it.
 */
package jp.rallelix.da.modules.feature.viewer

import androidx.compose.runtime.MutableState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PageChangeHandler(private val scope: CoroutineScope, private val activity: ViewerActivity, private val state: MutableState<Int>) {
    fun onPageChanged(fromState: Boolean) {
        scope.launch {
            // The start page is the stored target when fromState is true, otherwise the pager's
            // current page.
            val page = if (fromState) state.value else activity.viewModel.pagerState.currentPage

            // The target is clamped at zero, so from page 0 it stays 0.
            state.value = (page - 1).coerceAtLeast(0)

            try {
                activity.viewModel.pagerState.animateScrollToPage(state.value)
            } catch (c: CancellationException) {
                // スクロールがキャンセルされた場合はもう一度スクロールする
                activity.viewModel.pagerState.animateScrollToPage(state.value)
            }
        }
    }
}
