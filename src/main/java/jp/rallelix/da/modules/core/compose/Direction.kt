package jp.rallelix.da.modules.core.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * An angle in radians on screen axes, where y grows downward: 0 points right and PI/2 down.
 * [None] (NaN) means no direction.
 */
@JvmInline
value class Direction(val radians: Float) {
    val degrees: Float get() = Math.toDegrees(radians.toDouble()).toFloat()

    operator fun plus(other: Direction) = Direction(radians + other.radians)

    operator fun minus(other: Direction) = Direction(radians - other.radians)

    operator fun times(factor: Float) = Direction(radians * factor)

    operator fun div(other: Direction): Float = radians / other.radians

    companion object {
        val None = Direction(Float.NaN)
        val PI = Direction(kotlin.math.PI.toFloat())

        /**
         * The four axis directions: right, down, left and up.
         */
        val Axis = listOf(Direction(0f), Direction(PI.radians / 2), PI, Direction(-PI.radians / 2))
    }
}

internal operator fun Int.times(direction: Direction) = Direction(this * direction.radians)

internal fun isZero(direction: Direction) = direction.radians.isNaN()

internal fun isNonZero(direction: Direction) = !isZero(direction)

internal fun horizontalOf(direction: Direction) = cos(direction.radians)

internal fun verticalOf(direction: Direction) = sin(direction.radians)

internal fun Offset.Companion.directionToOffset(direction: Direction, length: Float) =
    Offset(horizontalOf(direction) * length, verticalOf(direction) * length)

/**
 * The way a fling moves the scroll offset: the content follows the finger, so the offset runs
 * against the velocity.
 */
internal fun Velocity.toVector() = Offset(-x, -y)

internal fun Velocity.toFloat() = sqrt(x * x + y * y)

/**
 * The velocity of a fling that moves the scroll offset along [direction] at [speed]; the inverse of
 * [toVector] and [toFloat].
 */
internal fun Velocity.Companion.from(direction: Direction, speed: Float) =
    Velocity(-horizontalOf(direction) * speed, -verticalOf(direction) * speed)

/**
 * The one of [directions] nearest to this vector's angle.
 */
internal fun Offset.project(directions: List<Direction>): Direction {
    val angle = atan2(y, x)
    return directions.minBy { abs((angle - it.radians).let { d -> atan2(sin(d), cos(d)) }) }
}
