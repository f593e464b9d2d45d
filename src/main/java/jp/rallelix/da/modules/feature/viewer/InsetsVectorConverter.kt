/*
 * Turns an animated four-float vector back into WindowInsets, rounding left, top, right and bottom
 * to whole pixels.
 */
package jp.rallelix.da.modules.feature.viewer

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.foundation.layout.WindowInsets
import kotlin.math.roundToInt

internal class InsetsVectorConverter : (AnimationVector4D) -> WindowInsets {
    override fun invoke(it: AnimationVector4D) = WindowInsets(
        left = it.v1.roundToInt(),
        top = it.v2.roundToInt(),
        right = it.v3.roundToInt(),
        bottom = it.v4.roundToInt()
    )

    companion object {
        // One shared stateless instance serves every converter that needs this mapping.
        val instance = InsetsVectorConverter()
    }
}
