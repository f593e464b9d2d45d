/*
 * Receiver scope for reading pointer input inside a coroutine. It exposes the current event, the
 * layout size and the view configuration, and awaitPointerEvent suspends until the next event
 * arrives for the given pass. Because of RestrictsSuspension, a block running here can call only
 * this scope's own suspend members and extensions.
 */
package androidx.compose.ui.input.pointer

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import kotlin.coroutines.RestrictsSuspension

@RestrictsSuspension
interface AwaitPointerEventScope : Density {
    val currentEvent: PointerEvent
    val size: IntSize
    val viewConfiguration: ViewConfiguration

    val extendedTouchPadding: Size
        get() = Size.Companion.b()

    suspend fun awaitPointerEvent(
        pass: PointerEventPass = PointerEventPass.Main
    ): PointerEvent

    // The timeout is not applied here; the block simply runs in this scope.
    suspend fun <T> withTimeout(
        timeMillis: Long,
        block: suspend AwaitPointerEventScope.() -> T
    ): T? {
        return block()
    }

    /**
     * Runs the block directly in this scope and returns its value, the same as withTimeout above.
     */
    suspend fun <T> withTimeoutOrNull(
        timeMillis: Long,
        block: suspend AwaitPointerEventScope.() -> T
    ): T? {
        return block()
    }
}
