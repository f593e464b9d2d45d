/*
 * Suspending step that reloads the viewer's pages through the activity's view model.
 */
package jp.rallelix.da.modules.feature.viewer

internal class ReloadPagesTask(
    private val activity: ViewerActivity,
    private val model: ViewerModel
) {
    suspend fun run() {
        activity.viewModel.reloadPages(model)
    }
}
