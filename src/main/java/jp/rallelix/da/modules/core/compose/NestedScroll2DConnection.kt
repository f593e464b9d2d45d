/*
 * Adapts nested-scroll callbacks to a Scroll2DState and a FlingBehavior. Pre-scroll offsets go
 * straight to the state unless it is already scrolling. Flings are handed to the parent at an edge
 * and otherwise run inside the state's scroll. Post-scroll leftovers go through the suspending
 * scroll. Offsets are negated going in and coming out.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Velocity

@Stable
class NestedScroll2DConnection(
    val scrollState: Scroll2DState,
    private val flingBehavior: FlingBehavior,
) {
    fun onPreScroll(offset: Offset): Offset {
        // While the state is already scrolling, nothing is consumed here, so the whole offset is
        // left for the rest of the chain.
        val cancelScrolling = scrollState.isScrollInProgress
        return if (cancelScrolling) {
            Offset.Zero
        } else {
            -scrollState.dispatchRawScroll(-offset)
        }
    }

    suspend fun onPreFling(available: Velocity): Velocity {
        val velocity2d = available.toVector().project(Direction.Axis)

        // Already at the edge in the fling direction: leave the whole velocity to the parent.
        val isEdge =
            scrollState.isLeftEdge && velocity2d.directsToLeft() ||
                scrollState.isTopEdge && velocity2d.directsToTop() ||
                scrollState.isRightEdge && velocity2d.directsToRight() ||
                scrollState.isBottomEdge && velocity2d.directsToBottom()

        return if (isEdge) {
            available
        } else {
            // This stays Zero if the scroll block never runs the fling.
            var consumed = Velocity.Zero
            scrollState
                .getDirectableScrollableState(velocity2d)
                .scroll {
                    consumed =
                        Velocity.from(velocity2d, with(flingBehavior) { performFling(available.toFloat()) })
                }
            consumed
        }
    }

    suspend fun onPostScroll(offset: Offset): Offset {
        // Negated both ways, as in onPreScroll, so the returned offset matches the caller's sign.
        return -scrollState.scroll(-offset)
    }
}
