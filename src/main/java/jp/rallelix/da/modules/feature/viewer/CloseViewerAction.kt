/*
 * No-argument callback that closes the viewer by finishing its activity.
 */
package jp.rallelix.da.modules.feature.viewer

internal class CloseViewerAction(private val activity: ViewerActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
