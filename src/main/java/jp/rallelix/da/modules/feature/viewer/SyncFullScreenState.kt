/*
 * Pushes the current Boolean state into the activity's fullScreenManager; since the value is read
 * at run time, each call applies the latest flag.
 */
package jp.rallelix.da.modules.feature.viewer

import androidx.compose.runtime.State

internal class SyncFullScreenState(
    private val activity: ViewerActivity,
    private val state: State<Boolean>,
) {
    fun run() {
        activity.fullScreenManager.setFullScreen(state.value)
    }
}
