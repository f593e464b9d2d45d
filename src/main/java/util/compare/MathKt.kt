/*
 * Max and min helpers over a Float or Int value plus extra values, and a generic maxOf for two
 * values.
 */
package util.compare

import kotlin.math.max
import kotlin.math.min

@SinceKotlin("1.4")
public fun maxOf(a: Float, vararg other: Float): Float {
    // Starts from a, so with no extra values the result is a; maxOf(1f, 3f, 2f) returns 3f.
    var max = a
    for (e in other) max = max(max, e)
    return max
}

@SinceKotlin("1.4")
public fun maxOf(a: Int, vararg other: Int): Int {
    var max = a
    for (e in other) max = max(max, e)
    return max
}

@SinceKotlin("1.1")
public inline fun <T : Comparable<T>> maxOf(a: T, b: T): T {
    // On a tie it returns a.
    return if (a >= b) a else b
}

@SinceKotlin("1.4")
public fun minOf(a: Float, vararg other: Float): Float {
    var min = a
    for (e in other) min = min(min, e)
    return min
}
