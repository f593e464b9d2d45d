/*
 * Performs one double-tap zoom step: it reads the zoomer's current scale, picks the next fixed
 * scale and animates to it at the tap position.
 */
package jp.rallelix.da.modules.feature.viewer

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.TransformOrigin
import jp.rallelix.da.modules.core.compose.ZoomerState

internal class ZoomAnimation(
    private val zoomer: ZoomerState,
    private val position: Offset
) {
    suspend fun run() {
        val targetScale = getTargetScale(zoomer.scale)
        zoomer.animateZoomTo(targetScale, position, TransformOrigin(0f, 0f))
    }
}
