/*
 * Function object that toggles the activity's viewer frame each time it is invoked.
 */
package jp.rallelix.da.modules.feature.viewer

internal class ToggleViewerFrameAction(private val activity: ViewerActivity) : () -> Unit {
    override fun invoke() {
        activity.toggleViewerFrame()
    }
}
