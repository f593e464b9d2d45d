/*
 * Adds a rubber-band over-scroll effect to a Compose element. A nested-scroll connection gets a
 * shared over-scroll amount, and an offset modifier shifts the content by a damped version of it.
 * Small helpers turn a signed scalar along one axis into Offset, IntOffset or Velocity and back,
 * negating the horizontal part.
 */
package jp.rallelix.da.modules.feature.comic.viewer.pager

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Horizontal values are stored as -x, the same convention getPx and getPxPerSecond undo below.
 */
private fun IntOffset(px: Int, orientation: Orientation): IntOffset = when (orientation) {
    Orientation.Horizontal -> IntOffset(-px, 0)
    Orientation.Vertical -> IntOffset(0, px)
}

internal fun Offset(px: Float, orientation: Orientation): Offset = when (orientation) {
    Orientation.Horizontal -> Offset(-px, 0f)
    Orientation.Vertical -> Offset(0f, px)
}

internal fun Velocity(pxPerSecond: Float, orientation: Orientation): Velocity = when (orientation) {
    Orientation.Horizontal -> Velocity(-pxPerSecond, 0f)
    Orientation.Vertical -> Velocity(0f, pxPerSecond)
}

internal fun Offset.getPx(orientation: Orientation): Float = when (orientation) {
    Orientation.Horizontal -> -x
    Orientation.Vertical -> y
}

internal fun Velocity.getPxPerSecond(orientation: Orientation): Float = when (orientation) {
    Orientation.Horizontal -> -x
    Orientation.Vertical -> y
}

/**
 * Ratio of a geometric series: getWeightedOffset returns 4.dp × (1 − 0.85^n)/(1 − 0.85) with n =
 * offset/4.dp. So 4.dp of drag moves 4.dp, 8.dp moves about 7.4.dp, and positive offsets approach
 * but never pass 4.dp/0.15, about 26.7.dp.
 */
private const val WEIGHT = 0.85f

// Dampens the over-scroll distance: each further 4.dp of drag moves the content less.
private fun Density.getWeightedOffset(offset: Float, orientation: Orientation): IntOffset = IntOffset(
    px = -((1 - WEIGHT.pow(offset / 4.dp.toPx())) / (1 - WEIGHT) * 4.dp.toPx()).roundToInt(),
    orientation = orientation,
)

internal fun Modifier.overScroll(
    orientation: Orientation,
    onOverScrollReleased: (Float) -> Unit,
    enabled: Boolean = true,
) = composed {
    // Read inside the offset lambda below, so a change re-runs placement rather than
    // recomposition.
    val overScrollOffset = remember { mutableStateOf(0f) }
    // Wrapped so the connection, built once by remember, sees the latest flag and callback.
    val updatedEnabled = rememberUpdatedState(enabled)
    val updatedOnOverScrollReleased = rememberUpdatedState(onOverScrollReleased)
    val connection = remember {
        OverScrollConnection(
            overScrollOffset = overScrollOffset,
            orientation = orientation,
            enabled = updatedEnabled,
            onOverScrollReleased = updatedOnOverScrollReleased,
        )
    }
    nestedScroll(connection).offset {
        getWeightedOffset(overScrollOffset.value, orientation)
    }
}
