/*
 * Holds one page-selection event and, when run, passes it unchanged to the activity's
 * onPageSelected.
 */
package jp.rallelix.da.modules.feature.viewer

internal class PageSelectedJob(
    private val activity: ViewerActivity,
    private val pages: List<PageState>,
    private val index: Int,
) {
    suspend fun run() {
        activity.onPageSelected(pages, index)
    }
}
