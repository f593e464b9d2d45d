/*
 * Handles page changes by taking the page list and selected index, then launching PageSelectedJob
 * in the given scope so the suspending onPageSelected runs without blocking the caller.
 */
package jp.rallelix.da.modules.feature.viewer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PageSelectedHandler(
    private val scope: CoroutineScope,
    private val activity: ViewerActivity,
) : (List<PageState>, Int) -> Unit {
    override fun invoke(pages: List<PageState>, index: Int) {
        scope.launch {
            // Each call starts its own coroutine, and this class does not serialize quick
            // successive selections.
            PageSelectedJob(activity, pages, index).run()
        }
    }
}
