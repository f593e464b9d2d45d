/*
 * Window strategy that first applies the base flags, then turns off the enforced contrast behind
 * the status and navigation bars.
 */
package jp.rallelix.da.modules.feature.viewer

class StatusBarContrastManager(private val activity: ViewerActivity): ViewerActivity.ViewerWindowFlagsBase() {
    override fun applyWindowFlags() {
        super.applyWindowFlags()
        activity.window.isStatusBarContrastEnforced = false
        activity.window.isNavigationBarContrastEnforced = false
    }
}
