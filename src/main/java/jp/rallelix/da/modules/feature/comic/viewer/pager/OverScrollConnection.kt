/*
 * The pager's leftover drag past its end builds up in a shared offset. Post-scroll adds to it, and
 * pre-scroll drains it first when the finger turns back. Pre-fling clears it and hands the total
 * to the release callback. Pre-scroll and post-scroll act only on user-input deltas, so scroll
 * driven by a fling neither grows nor drains the offset.
 */
package jp.rallelix.da.modules.feature.comic.viewer.pager

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

/**
 * Collects the drag that the pager leaves over at its end into [overScrollOffset] (positive, in px),
 * gives it back while the finger moves the other way, and reports it through
 * [onOverScrollReleased] when the finger lets go.
 */
internal class OverScrollConnection(
    private val overScrollOffset: MutableState<Float>,
    private val orientation: Orientation,
    private val enabled: State<Boolean>,
    private val onOverScrollReleased: State<(Float) -> Unit>,
) : NestedScrollConnection {

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val offset = overScrollOffset.value
        // The delta is negated so that dragging further past the end is positive, the same sign as
        // the stored offset.
        val delta = -available.getPx(orientation)
        if (offset <= 0f || delta >= 0f || source != NestedScrollSource.UserInput) return Offset.Zero
        // For example, an offset of 30 with a reverse delta of -50 clamps to 0, and only the 30
        // actually given back is reported as consumed.
        val newOffset = (offset + delta).coerceAtLeast(0f)
        overScrollOffset.value = newOffset
        return Offset(-(newOffset - offset), orientation)
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        val delta = -available.getPx(orientation)
        if (!enabled.value || delta <= 0f || source != NestedScrollSource.UserInput) return Offset.Zero
        overScrollOffset.value += delta
        return Offset(-delta, orientation)
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        val offset = overScrollOffset.value
        if (offset <= 0f) return Velocity.Zero
        overScrollOffset.value = 0f
        // The offset is cleared even when disabled but reported only when enabled. Returning all
        // of available consumes the fling, so the pager does not also fling.
        if (enabled.value) onOverScrollReleased.value(offset)
        return available
    }
}
