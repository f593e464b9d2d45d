/*
 * Reports whether the viewer's controls are out of sight: true only when the state flag is false
 * and the bottom controller is not shown.
 */
package jp.rallelix.da.modules.feature.viewer

import androidx.compose.runtime.State

internal class ControllerHiddenCheck(
    private val activity: ViewerActivity,
    private val state: State<Boolean>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        // State.value is read on each call, so the result follows the latest flag rather than the
        // value at construction.
        return !state.value && !activity.isBottomControllerShown()
    }
}
