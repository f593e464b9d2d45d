/*
 * Wraps viewer content in a tap detector that splits the width into a left quarter, a right
 * quarter and a middle band, and routes each tap to a next-page, previous-page, content-click or
 * content-double-click callback. The composable restarts pointer input only when enabled changes,
 * and reads the newest callbacks through rememberUpdatedState. Edge taps are tracked before their
 * callback runs. The gesture loop keeps the previous tap's up change between gestures, so a
 * following tap inside the double-tap window can be judged a repeat.
 */
package jp.rallelix.da.modules.feature.comic.viewer.pager

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.coroutineScope
import app.tracking.TrackingEvent

@Composable
internal fun ViewerPageTapDetector(
    comicId: String,
    comicTitle: String,
    episodeId: String,
    episodeTitle: String,
    onContentClick: () -> Unit,
    onDoubleTap: (offset: Offset) -> Unit,
    onPreviousEdgeClick: (Boolean) -> Unit,
    onNextEdgeClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    // The pointerInput block is keyed only on enabled, so these holders let it call the latest
    // lambdas without restarting on each recomposition.
    val currentOnContentClick by rememberUpdatedState(onContentClick)
    val currentOnDoubleTap by rememberUpdatedState(onDoubleTap)
    val currentOnPreviousEdgeClick by rememberUpdatedState(onPreviousEdgeClick)
    val currentOnNextEdgeClick by rememberUpdatedState(onNextEdgeClick)
    Box(
        modifier = modifier.pointerInput(enabled) {
            // When disabled, the block returns at once, so no taps are consumed here.
            if (enabled) {
                detectTapGestures(
                    onContentClick = {
                        currentOnContentClick()
                    },
                    onContentDoubleClick = { offset ->
                        currentOnDoubleTap(offset)
                    },
                    onNextEdgeClick = { isDoubleTapping ->
                        TrackingEvent.SideNextPage(
                            comicId,
                            comicTitle,
                            episodeId,
                            episodeTitle,
                        ).track()
                        currentOnNextEdgeClick(isDoubleTapping)
                    },
                    onPreviousEdgeClick = { isDoubleTapping ->
                        TrackingEvent.SidePreviousPage(
                            comicId,
                            comicTitle,
                            episodeId,
                            episodeTitle,
                        ).track()
                        currentOnPreviousEdgeClick(isDoubleTapping)
                    },
                )
            }
        },
    ) {
        content()
    }
}

private suspend fun PointerInputScope.detectTapGestures(
    onContentClick: () -> Unit,
    onContentDoubleClick: (offset: Offset) -> Unit,
    onNextEdgeClick: (isDoubleTapping: Boolean) -> Unit,
    onPreviousEdgeClick: (isDoubleTapping: Boolean) -> Unit,
): Unit = coroutineScope {
    // Up of the last tap that may start a repeat; null makes the next gesture wait for a plain
    // first down with no timeout.
    var multipleTappingPrevUp: PointerInputChange? = null
    awaitEachGesture {
        val down = if (multipleTappingPrevUp == null) {
            awaitFirstDown()
        } else {
            // If no second down arrives within the double-tap timeout, the state is cleared and
            // this gesture ends, so the next one waits for a fresh first down.
            val secondDown = awaitSecondDown(multipleTappingPrevUp!!)
            if (secondDown == null) {
                multipleTappingPrevUp = null
                return@awaitEachGesture
            } else {
                secondDown
            }
        }
        down.consume()
        // A repeat tap accepts consumed events, matching awaitSecondDown's requireUnconsumed =
        // false.
        val up = awaitUp(
            ignoreConsumed = multipleTappingPrevUp != null,
            pointerId = down.id,
        )
        if (up == null) {
            return@awaitEachGesture
        } else {
            up.consume()
        }
        // Example: width 1000 and up at x=200 gives 0.2, a next-edge tap, while x=800 gives 0.8, a
        // previous-edge tap.
        val upHorizontalPositionFraction = up.position.x / size.width
        val prevHorizontalPositionFraction =
            multipleTappingPrevUp?.position?.x?.let { it / size.width }

        // Left quarter goes to the next page, right quarter to the previous one
        if (upHorizontalPositionFraction < 0.25f) {
            // True only when the previous tap fell in the same quarter, e.g. 0.1 then 0.2; a
            // middle tap then an edge tap gives false.
            val isDoubleTapping = prevHorizontalPositionFraction != null && prevHorizontalPositionFraction < 0.25f
            onNextEdgeClick(isDoubleTapping)
            multipleTappingPrevUp = up
        } else if (upHorizontalPositionFraction > 0.75f) {
            val isDoubleTapping = prevHorizontalPositionFraction != null && prevHorizontalPositionFraction > 0.75f
            onPreviousEdgeClick(isDoubleTapping)
            multipleTappingPrevUp = up
        } else if (prevHorizontalPositionFraction != null && prevHorizontalPositionFraction >= 0.25f && prevHorizontalPositionFraction <= 0.75f) {
            onContentDoubleClick(up.position)
            multipleTappingPrevUp = null
        } else {
            // The first middle tap fires this at once, so a middle double tap calls onContentClick
            // and then onContentDoubleClick.
            onContentClick()
            multipleTappingPrevUp = up
        }
    }
}

// Returns the up change of the pointer, or null if it is not pressed, gone or cancelled by consumption
private suspend fun AwaitPointerEventScope.awaitUp(
    ignoreConsumed: Boolean,
    pointerId: PointerId,
): PointerInputChange? {
    var up: PointerInputChange? = null
    // If the pointer is absent from the current event or already released, there is no up to wait
    // for.
    val current = currentEvent.changes.firstOrNull { it.id == pointerId }
    if (current == null || !current.pressed) {
        return null
    }
    while (up == null) {
        val event = awaitPointerEvent()
        // Returns null once the pointer no longer appears in an event.
        val change = event.changes.firstOrNull { it.id == pointerId } ?: return null
        if (!ignoreConsumed && change.isConsumed) {
            return null
        } else if (change.changedToUp()) {
            up = change
        }
    }
    return up
}

/**
 * Yields the next down after firstUp, or null if none arrives within the double-tap timeout.
 */
internal suspend fun AwaitPointerEventScope.awaitSecondDown(
    firstUp: PointerInputChange,
): PointerInputChange? = withTimeoutOrNull(viewConfiguration.doubleTapTimeoutMillis) {
    // Example: first up at 1000 ms with a 40 ms minimum means downs before 1040 are skipped and
    // waiting goes on until the timeout.
    val minUptime = firstUp.uptimeMillis + viewConfiguration.doubleTapMinTimeMillis
    var change: PointerInputChange
    // The second tap doesn't count if it happens before DoubleTapMinTime of the first tap
    do {
        change = awaitFirstDown(requireUnconsumed = false)
    } while (change.uptimeMillis < minUptime)
    change
}
