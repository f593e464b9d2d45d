/*
 * Shows either one page image or a two-page spread inside a Zoomer, which receives the shared
 * zoomerState, the caller's modifier and the window insets as padding. In a spread, both pages get
 * slots of the same size, and a missing page is replaced by an empty box. Images are drawn at
 * their intrinsic size with ContentScale.None, so any difference in size shows up as a gap inside
 * the slot.
 */
package jp.rallelix.da.modules.feature.viewer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import jp.rallelix.da.modules.core.compose.Zoomer
import jp.rallelix.da.modules.core.compose.ZoomerState
import kotlin.math.max

@Composable
fun SpreadZoomableImage(
    rightPainter: Painter?,
    leftPainter: Painter?,
    zoomerState: ZoomerState,
    windowInsets: WindowInsets,
    modifier: Modifier = Modifier
) {
    // The max below takes each page's intrinsic size, or Size.Zero for a missing page. For example,
    // right 800x1200 and left 760x1210 give two 800x1210 slots, a 1600x1210 px row.
    val rightIntrinsic = rightPainter?.intrinsicSize ?: Size.Zero
    val leftIntrinsic = leftPainter?.intrinsicSize ?: Size.Zero
    // Both pages share one slot size: the larger of the two intrinsic sizes.
    val maxSize = Size(
        max(rightIntrinsic.width, leftIntrinsic.width),
        max(rightIntrinsic.height, leftIntrinsic.height)
    )
    // Turns the pixel slot into dp with the current density, so each slot covers exactly the
    // intrinsic pixels; for example, 800x1210 px at density 2 becomes 400x605 dp.
    val imageSize = with(LocalDensity.current) { maxSize.toDpSize() }
    Zoomer(zoomerState, modifier, windowInsets.asPaddingValues()) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The left page comes first in the Row. CenterEnd pushes it against the middle edge,
            // so a 760 px page in an 800 px slot leaves its 40 px gap on the outer side.
            if (leftPainter != null) {
                Image(
                    painter = leftPainter,
                    contentDescription = null,
                    modifier = Modifier.size(imageSize),
                    alignment = Alignment.CenterEnd,
                    contentScale = ContentScale.None
                )
            } else {
                // This placeholder of the same size keeps the remaining page in its own half
                // rather than centred alone.
                Box(modifier = Modifier.size(imageSize))
            }
            if (rightPainter != null) {
                // CenterStart presses the right page against the middle edge, next to the left
                // page.
                Image(
                    painter = rightPainter,
                    contentDescription = null,
                    modifier = Modifier.size(imageSize),
                    alignment = Alignment.CenterStart,
                    contentScale = ContentScale.None
                )
            } else {
                Box(modifier = Modifier.size(imageSize))
            }
        }
    }
}

@Composable
fun ZoomableImage(
    painter: Painter,
    zoomerState: ZoomerState,
    windowInsets: WindowInsets,
    modifier: Modifier = Modifier
) {
    Zoomer(zoomerState, modifier, windowInsets.asPaddingValues()) {
        // The single page has no slot, so the image measures at its own size and is not scaled.
        Image(
            painter = painter,
            contentDescription = null,
            contentScale = ContentScale.None
        )
    }
}
