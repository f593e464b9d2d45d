/*
 * Wraps ViewerActivity.finish as a no-argument callback that closes the viewer screen.
 */
package jp.rallelix.da.modules.feature.viewer

internal class FinishActivityFunction(
    private val activity: ViewerActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
