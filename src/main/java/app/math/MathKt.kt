/*
 * Rounding and sign helpers in which rounding throws on NaN instead of returning zero; Double
 * rounding to Int goes through Long and clamps to the Int range.
 */
@file:JvmName("MathKt")
@file:JvmMultifileClass

package app.math

public inline fun Int.sign(): Int = Integer.signum(this)

public inline fun Long.sign(): Int = java.lang.Long.signum(this)

@SinceKotlin("1.2")
public inline fun Double.roundToInt(): Int {
    val roundedValue = roundToLong()
    // Clamping maps results outside the Int range to the nearest bound, so 3.0e10 becomes
    // Int.MAX_VALUE.
    return Math.min(Math.max(roundedValue, Int.MIN_VALUE.toLong()), Int.MAX_VALUE.toLong()).toInt()
}

@SinceKotlin("1.2")
public inline fun Float.roundToInt(): Int {
    if (isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    return Math.round(this)
}

@SinceKotlin("1.2")
public fun Double.roundToLong(): Long {
    if (isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    return Math.round(this)
}

@SinceKotlin("1.2")
public inline fun Float.roundToLong(): Long = toDouble().roundToLong()
