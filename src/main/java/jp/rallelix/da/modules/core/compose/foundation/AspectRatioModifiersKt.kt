/*
 * Builds Compose aspect-ratio modifiers from nullable ratios, float sizes and integer sizes. All
 * of them pass through one two-float overload, which leaves the modifier unchanged when either
 * side is zero.
 */
package jp.rallelix.da.modules.core.compose.foundation

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import jp.rallelix.da.modules.model.palcy.Image
import app.home.model.Ratio

@Stable
fun Modifier.aspectRatio(width: Float, height: Float): Modifier =
    if (width == 0f || height == 0f) this else aspectRatio(width / height)

@Stable
fun Modifier.aspectRatioFromRatio(ratio: Ratio?): Modifier =
    if (ratio != null) this.aspectRatio(ratio.width, ratio.height) else this

@Stable
fun Modifier.aspectRatioFromSize(size: Size?): Modifier =
    if (size != null) {
        aspectRatio(width = size.width, height = size.height)
    } else {
        this
    }

@Stable
fun Modifier.aspectRatioFromIntSize(size: IntSize?): Modifier =
    aspectRatioFromSize(size?.toSize())

fun Image.imageSize() =
    IntSize(width, height)
