/*
 * Lays out content larger than its viewport and scrolls it in two dimensions by turning pointer
 * drags into nested-scroll deltas and flings. Scroller2D measures the child without limits,
 * reports the content and viewport sizes to the state, and places the child shifted by the state's
 * scroll offset. A gesture loop waits for a drag, either at once when a scroll is already running
 * or after touch slop. Each movement is passed through the NestedScrollDispatcher's pre-scroll,
 * then the connection's onPostScroll, then post-scroll. On release it dispatches a fling with the
 * tracked velocity. Direction helpers test whether an angle lies within 45 degrees of one of four
 * screen directions.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.positionChangedIgnoreConsumed
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.Velocity
import kotlin.math.round
import kotlinx.coroutines.launch

private val DIRECTION_LEFT = Direction(radians = Math.toRadians(-180.0).toFloat())

private val DIRECTION_TOP = Direction(radians = Math.toRadians(-90.0).toFloat())

private val DIRECTION_RIGHT = Direction(radians = Math.toRadians(0.0).toFloat())

private val DIRECTION_BOTTOM = Direction(radians = Math.toRadians(90.0).toFloat())

/**
 * Half-width of each direction sector; because the bounds are inclusive, an exact diagonal such as
 * 45 degrees counts as both right and bottom.
 */
private val DIRECTION_RANGE_ANGLE = Direction(radians = Math.toRadians(45.0).toFloat())

@Composable
fun Scroller2D(
    state: Scroll2DState,
    modifier: Modifier = Modifier,
    contentAlignment: Alignment,
    behavior: FlingBehavior? = null,
    contents: @Composable () -> Unit,
) {
    // ScrollableDefaults.flingBehavior() is a composable call, so it must run here, outside
    // remember's non-composable calculation lambda; the connection is rebuilt whenever state or
    // behavior changes.
    val nestedScrollOriginal: NestedScroll2DConnection = run {
        val behavior = behavior ?: ScrollableDefaults.flingBehavior()
        remember(
            state, behavior, calculation = {
                NestedScroll2DConnection(state, behavior)
            })
    }
    // Remembered without keys so the same dispatcher stays attached to nestedScroll and is shared
    // with the gesture code across recompositions.
    val nestedScrollDispatcher = remember { NestedScrollDispatcher() }
    val nestedScrollConnection = remember(nestedScrollOriginal) {
        ScrollingNestedScrollConnection(scrollingLogic = nestedScrollOriginal)
    }
    // rememberUpdatedState lets the pointerInput(Unit) block, which is never restarted, still
    // reach the latest connection.
    val nestedScrollModifier = modifier
        .nestedScroll(connection = nestedScrollConnection, dispatcher = nestedScrollDispatcher)
        .detectScrollGesture(rememberUpdatedState(nestedScrollOriginal), nestedScrollDispatcher)
        .layout { m, c ->
            val p = m.measure(Constraints())
            val totalSize = IntSize(p.width, p.height)
            val rootSize = IntSize(
                width = totalSize.width.coerceIn(c.minWidth, c.maxWidth),
                height = totalSize.height.coerceIn(c.minHeight, c.maxHeight),
            )
            // The state receives both sizes on every measure pass, before placement reads
            // scrollOffset.
            state.onMeasure(
                contentSize = totalSize,
                scrollerSize = rootSize,
                contentAlignment = contentAlignment,
                layoutDirection = layoutDirection,
            )
            // The child is placed at the negated offset, so scrollOffset (120, 40) shifts the
            // content 120 left and 40 up; toInt truncates fractional offsets.
            layout(rootSize.width, rootSize.height) {
                p.place(
                    -state.scrollOffset.x.toInt(),
                    -state.scrollOffset.y.toInt(),
                )
            }
        }
    Box(modifier = nestedScrollModifier, contentAlignment = contentAlignment) {
        contents()
    }
}

/**
 * Forwards each move of the tracked pointer to onDrag until release and returns the final up
 * change. It returns null when another handler consumed a change or the pointer is lost, which the
 * caller treats as a cancel.
 */
private suspend fun AwaitPointerEventScope.awaitDragFinish(
    pointerId: PointerId,
    onDrag: (PointerInputChange) -> Unit,
): PointerInputChange? {
    var drag = awaitDragOrUp(pointerId)
    while (drag != null) {
        if (drag.isConsumed) return null
        if (drag.changedToUpIgnoreConsumed()) {
            return drag
        }
        onDrag(drag)
        drag = awaitDragOrUp(drag.id)
    }
    return null
}

/**
 * Returns the next move or up of the pointer. When the tracked finger lifts while another is still
 * pressed, tracking switches to that finger so a multi-finger drag continues. It returns null if
 * the pointer is not pressed or drops out of an event.
 */
private suspend fun AwaitPointerEventScope.awaitDragOrUp(
    pointerId: PointerId,
): PointerInputChange? {
    val down = currentEvent.changes.firstOrNull { it.id == pointerId }
    if (down == null || !down.pressed) {
        return null
    }
    var pointer: PointerId = pointerId
    while (true) {
        val event = awaitPointerEvent()
        val dragEvent =
            event.changes.firstOrNull { it.id == pointer } ?: return null
        if (dragEvent.changedToUpIgnoreConsumed()) {
            val otherDown =
                event.changes.firstOrNull { it.pressed }
            if (otherDown == null) {
                return dragEvent
            } else {
                pointer = otherDown.id
            }
        } else if (dragEvent.positionChangedIgnoreConsumed()) {
            return dragEvent
        }
    }
}

/**
 * Sums the pointer's movement until its length reaches touch slop. For example, with a slop of 8,
 * moves of (3,4) and then (3,4) total (6,8), a distance of 10, so that change is returned. It
 * returns null on consumption, on losing the pointer, or when the last finger lifts.
 */
private suspend fun AwaitPointerEventScope.awaitSlop(
    pointerId: PointerId
): PointerInputChange? {
    val down = currentEvent.changes.firstOrNull { it.id == pointerId }
    if (down == null || !down.pressed) {
        return null
    }
    val touchSlop = viewConfiguration.touchSlop
    var pointer = pointerId
    var change: PointerInputChange?
    var offsetX = 0f
    var offsetY = 0f
    while (true) {
        val event = awaitPointerEvent()
        change = event.changes.firstOrNull { it.id == pointer }
        if (change == null) {
            return null
        }
        if (change.isConsumed) {
            return null
        } else if (change.changedToUpIgnoreConsumed()) {
            val otherDown = event.changes.firstOrNull { it.pressed }
            if (otherDown == null) {
                return null
            } else {
                pointer = otherDown.id
            }
        } else {
            val currentPosition = change.position
            val previousPosition = change.previousPosition
            offsetX += currentPosition.x - previousPosition.x
            offsetY += currentPosition.y - previousPosition.y
            if (Offset(offsetX, offsetY).getDistance() >= touchSlop) {
                break
            }
            // Waits for the same event's Final pass so that handlers in the Main pass get a chance
            // to consume this movement; if one did, the gesture is given up.
            awaitPointerEvent(PointerEventPass.Final)
            if (change.isConsumed) {
                return null
            }
        }
    }
    return change
}

/**
 * Records the change for velocity, reports its delta from the previous position, then consumes it
 * so other detectors ignore it.
 */
private fun trackAndNotify(
    tracker: VelocityTracker,
    onDrag: (change: PointerInputChange, dragAmount: Offset) -> Unit,
    change: PointerInputChange,
) {
    tracker.addPointerInputChange(change)
    onDrag(change, change.positionChange())
    change.consume()
}

private suspend fun PointerInputScope.detectDragGestures(
    canDrag: () -> Boolean,
    onDragStart: (startPosition: Offset) -> Unit = {},
    onDrag: (change: PointerInputChange, dragAmount: Offset) -> Unit = { _, _ -> },
    onDragEnd: (velocity: Velocity) -> Unit = { },
    onDragCancel: () -> Unit = { },
) {
    awaitEachGesture {
        val tracker = VelocityTracker()
        val dragTrackPointerId: PointerId
        val initialDown = awaitFirstDown(
            requireUnconsumed = false,
            pass = PointerEventPass.Initial,
        )
        // While a scroll is in progress, for example during a fling, the down is taken in the
        // Initial pass before children see it and starts a drag at once with no slop.
        if (canDrag()) {
            dragTrackPointerId =
                run {
                    initialDown.consume()
                    tracker.addPointerInputChange(initialDown)
                    onDragStart(initialDown.position)
                    onDrag(initialDown, Offset.Zero)
                    initialDown
                }.id
        } else {
            // Otherwise the same down is awaited in the normal pass, and slop must be crossed
            // first; failing slop ends the gesture without calling onDragCancel.
            val vivifiedInitialDown = awaitFirstDown(false)
            tracker.addPointerInputChange(vivifiedInitialDown)
            val finialDown = awaitSlop(vivifiedInitialDown.id) ?: return@awaitEachGesture
            tracker.addPointerInputChange(finialDown)
            finialDown.consume()
            onDragStart(finialDown.position)
            // The first reported delta is the whole distance from down to the slop crossing, so
            // the movement spent on slop still scrolls.
            onDrag(finialDown, finialDown.position - vivifiedInitialDown.position)
            dragTrackPointerId = finialDown.id
        }
        val postUp = awaitDragFinish(
            pointerId = dragTrackPointerId,
        ) { trackAndNotify(tracker, onDrag, it) }
        if (postUp != null) {
            tracker.addPointerInputChange(postUp)
            onDragEnd(tracker.calculateVelocity())
        } else {
            onDragCancel()
        }
    }

}

/**
 * Parents get the delta first through dispatchPreScroll, the remainder goes to onPostScroll, and
 * what that consumes is passed on with the leftover. For example, with available (0,30), a parent
 * taking (0,10) and the connection taking (0,15), post-scroll receives consumed (0,15) and
 * available (0,5). Each delta runs in its own coroutine on the dispatcher's scope.
 */
private fun dispatchScrollDelta(
    dispatcher: NestedScrollDispatcher,
    state: State<NestedScroll2DConnection>,
    change: PointerInputChange,
    offset: Offset,
) {
    val available = offset
    dispatcher.coroutineScope.launch {
        val preScroll = dispatcher.dispatchPreScroll(available, NestedScrollSource.Drag)
        val deltaForPostScroll = available - preScroll
        val postScroll = state.value.onPostScroll(deltaForPostScroll)
        dispatcher.dispatchPostScroll(
            postScroll,
            deltaForPostScroll - postScroll,
            NestedScrollSource.Drag
        )

    }
}

/**
 * Same flow for velocity: parents' pre-fling, then onPreFling, whose result is treated as the
 * remaining velocity; consumed equals the delta minus that remaining value.
 */
private fun dispatchPreFling(
    dispatcher: NestedScrollDispatcher,
    state: State<NestedScroll2DConnection>,
    velocity: Velocity,
) {
    dispatcher.coroutineScope.launch {
        val available = velocity
        val consumePreFling = dispatcher.dispatchPreFling(available)
        val deltaForPostFling = available - consumePreFling
        val postFlingRemaining = state.value.onPreFling(deltaForPostFling)
        dispatcher.dispatchPostFling(deltaForPostFling - postFlingRemaining, postFlingRemaining)

    }
}

/**
 * Zero velocity in both fling phases tells parents the gesture ended without a fling.
 */
private fun dispatchFlingStop(dispatcher: NestedScrollDispatcher) {
    dispatcher.coroutineScope.launch {
        dispatcher.dispatchPreFling(Velocity.Zero)
        dispatcher.dispatchPostFling(Velocity.Zero, Velocity.Zero)

    }
}

/**
 * canDrag is read at each new down, so a touch during a running scroll is captured at once.
 */
@Stable
private fun Modifier.detectScrollGesture(
    state: State<NestedScroll2DConnection>,
    dispatcher: NestedScrollDispatcher,
): Modifier = pointerInput(Unit) {
    detectDragGestures(
        canDrag = { state.value.scrollState.isScrollInProgress },
        onDrag = { change, offset -> dispatchScrollDelta(dispatcher, state, change, offset) },
        onDragEnd = { vel -> dispatchPreFling(dispatcher, state, vel) },
        onDragCancel = { dispatchFlingStop(dispatcher) },
    )
}


/**
 * Inclusive ±45 degree test around the target. For example, this at 170 degrees and the target at
 * -180 degrees: round(350/360) is 1, so the target moves to 180 and the range is 135..225, which
 * contains 170.
 */
internal fun Direction.directsTo(target: Direction): Boolean {
    // Shift the target by whole periods so that it lies nearest to this direction.
    val period = 2 * Direction.PI
    val normalizedDirection = target + period * round((this - target) / period)
    val rangeAngle = DIRECTION_RANGE_ANGLE
    val fromDegree = (normalizedDirection - rangeAngle).degrees
    val toDegree = (normalizedDirection + rangeAngle).degrees
    val degreeClosedRange = fromDegree..toDegree
    return degreeClosedRange.contains(this.degrees)
}

internal fun Direction.directsToBottom(): Boolean = directsTo(DIRECTION_BOTTOM)

internal fun Direction.directsToLeft(): Boolean = directsTo(DIRECTION_LEFT)

internal fun Direction.directsToRight(): Boolean = directsTo(DIRECTION_RIGHT)

internal fun Direction.directsToTop(): Boolean = directsTo(DIRECTION_TOP)

/**
 * Because sector bounds are inclusive, a direction at exactly 45 degrees satisfies both this and
 * directsVertical.
 */
internal fun Direction.directsHorizontal(): Boolean = directsToLeft() || directsToRight()

internal fun Direction.directsVertical(): Boolean = directsToTop() || directsToBottom()

/**
 * The value mapOffset yields inside the state's scroll block is captured in r, since scroll itself
 * does not return it.
 */
suspend fun Scroll2DState.scroll(delta: Offset): Offset {
    var r = Offset.Zero
    scroll {
        r = this.mapOffset(delta)
    }
    return r
}
