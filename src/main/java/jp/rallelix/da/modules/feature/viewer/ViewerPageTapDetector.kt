/*
 * Sorts taps on a viewer page by horizontal position into the left quarter, the right quarter and
 * the middle half. ViewerPageTapDetector wraps the content in a Box whose pointerInput runs
 * detectTapGestures, and it tracks an AdEvents event before forwarding each edge tap.
 * detectTapGestures handles one gesture at a time and keeps the previous tap's up between
 * gestures. That lets the next down, awaited with awaitSecondDown's timeout, be reported as a
 * repeated edge tap or a middle double tap. awaitUp follows one pointer until it lifts.
 */
package jp.rallelix.da.modules.feature.viewer

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.pointerInput
import tracking.AdEvents
import kotlinx.coroutines.coroutineScope

@Composable
fun ViewerPageTapDetector(
    comicId: String,
    comicTitle: String,
    episodeId: String,
    episodeTitle: String,
    onContentClick: () -> Unit,
    onDoubleTap: (Offset) -> Unit,
    onPreviousEdgeClick: (isTapPrevEdgeAgain: Boolean) -> Unit,
    onNextEdgeClick: (isTapNextEdgeAgain: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable () -> Unit
) {
    // The State holders stay the same across recompositions, so passing them as pointerInput keys
    // means new lambdas don't restart the gesture loop. Changes to enabled or to the ids and
    // titles do restart it.
    val currentOnContentClick = rememberUpdatedState(onContentClick)
    val currentOnDoubleTap = rememberUpdatedState(onDoubleTap)
    val currentOnPreviousEdgeClick = rememberUpdatedState(onPreviousEdgeClick)
    val currentOnNextEdgeClick = rememberUpdatedState(onNextEdgeClick)
    Box(
        modifier = modifier.pointerInput(
            enabled, currentOnContentClick, currentOnDoubleTap,
            comicId, comicTitle, episodeId, episodeTitle, currentOnNextEdgeClick, currentOnPreviousEdgeClick
        ) {
            // When disabled the block ends at once, so no taps are seen until enabled changes and
            // the block restarts.
            if (!enabled) return@pointerInput
            detectTapGestures(
                scope = this,
                onContentClick = { currentOnContentClick.value() },
                onDoubleTap = { currentOnDoubleTap.value(it) },
                onNextEdgeClick = {
                    AdEvents.NextEdgeClick(comicId, comicTitle, episodeId, episodeTitle).track()
                    currentOnNextEdgeClick.value(it)
                },
                onPreviousEdgeClick = {
                    AdEvents.PreviousEdgeClick(comicId, comicTitle, episodeId, episodeTitle).track()
                    currentOnPreviousEdgeClick.value(it)
                }
            )
        }
    ) {
        content()
    }
}

private suspend fun detectTapGestures(
    scope: PointerInputScope,
    onContentClick: () -> Unit,
    onDoubleTap: (Offset) -> Unit,
    onNextEdgeClick: (downReopenConfirmPopup: Boolean) -> Unit,
    onPreviousEdgeClick: (downReopenConfirmPopup: Boolean) -> Unit,
) = coroutineScope {
    // Declared outside awaitEachGesture so it survives between gestures; null means the next
    // gesture starts with a plain first down.
    var multipleTappingPrevUp: PointerInputChange? = null
    scope.awaitEachGesture {
        val down = if (multipleTappingPrevUp == null) {
            awaitFirstDown()
        } else {
            multipleTappingPrevUp?.let { awaitSecondDown(it) }
        }

        // A null down is only possible here when awaitSecondDown timed out.
        if (down == null) {
            // 2回目のDownがタイムアウトした場合は最初からやり直す
            multipleTappingPrevUp = null
            return@awaitEachGesture
        }

        down.consume()

        // When this is a follow-up tap, consumption by other handlers does not cancel it, matching
        // awaitSecondDown's requireUnconsumed = false.
        val up = awaitUp(
            ignoreConsumed = multipleTappingPrevUp != null,
            pointerId = down.id
        )

        // multipleTappingPrevUp is left unchanged here, so the next gesture still waits for a
        // second down.
        if (up == null) {
            // Upが取得できない場合は最初からやり直す
            return@awaitEachGesture
        }

        up.consume()

        // Tap x as a fraction of width, for example 90 on a width of 400 gives 0.225, which falls
        // in the left quarter.
        val positionOnWidth = up.position.x / size.width
        val prevPositionOnWidth = multipleTappingPrevUp?.position?.x?.div(size.width)

        when {
            positionOnWidth < 0.25f -> {
                // The flag is true only when the previous kept tap was also in the left quarter.
                onNextEdgeClick(prevPositionOnWidth != null && prevPositionOnWidth < 0.25f)
                multipleTappingPrevUp = up
            }
            positionOnWidth > 0.75f -> {
                onPreviousEdgeClick(prevPositionOnWidth != null && prevPositionOnWidth > 0.75f)
                multipleTappingPrevUp = up
            }
            // A middle tap following a kept middle tap is a double tap. Exactly 0.25 or 0.75 lands
            // in the middle, because the edge checks are strict.
            prevPositionOnWidth != null && 0.25f <= prevPositionOnWidth && prevPositionOnWidth <= 0.75f -> {
                onDoubleTap(up.position)
                // Reset so a third tap starts fresh instead of forming another double tap.
                multipleTappingPrevUp = null
            }
            else -> {
                // Reached on a first middle tap or a middle tap after an edge tap. It is kept so a
                // following middle tap becomes a double tap.
                onContentClick()
                multipleTappingPrevUp = up
            }
        }
    }
}

private suspend fun AwaitPointerEventScope.awaitSecondDown(firstUp: PointerInputChange): PointerInputChange? {
    // Returns null if no qualifying down arrives within doubleTapTimeoutMillis.
    return withTimeoutOrNull(viewConfiguration.doubleTapTimeoutMillis) {
        val minUptime = firstUp.uptimeMillis + viewConfiguration.doubleTapMinTimeMillis
        var change: PointerInputChange
        // The second tap doesn't count if it happens before DoubleTapMinTime of the first tap
        do {
            // Downs too soon after the first up are skipped inside the same timeout. With an up at
            // 1000 and a 40 ms minimum, a down at 1030 is ignored.
            change = awaitFirstDown(requireUnconsumed = false)
        } while (change.uptimeMillis < minUptime)
        change
    }
}

private suspend fun AwaitPointerEventScope.awaitUp(ignoreConsumed: Boolean, pointerId: PointerId): PointerInputChange? {
    // Null when the pointer is not pressed in the current event.
    var up: PointerInputChange? = currentEvent.changes.firstOrNull { it.id == pointerId }.takeIf { it?.pressed == true }
    return if (up == null) {
        null
    } else {
        var upOrCancel: PointerInputChange? = null
        do {
            val event = awaitPointerEvent()
            val alwaysIgnoreConsumed = ignoreConsumed
            upOrCancel = event.changes.firstOrNull { it.id == pointerId }
            when {
                // The pointer left the event stream, so no up can follow.
                upOrCancel == null -> {
                    return null
                }
                !alwaysIgnoreConsumed && upOrCancel.isConsumed -> {
                    // consumed
                    return null
                }
                upOrCancel.changedToUp() -> {
                    up = upOrCancel
                }
                else -> {
                }
            }
        } while (!upOrCancel.changedToUp())
        return up
    }
}
