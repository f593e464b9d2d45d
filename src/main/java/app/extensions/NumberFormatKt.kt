/*
 * Number helpers for US-grouped counts, dp-to-pixel scaling and compact values whose units step by
 * factors of 10,000.
 */
package app.extensions

import android.content.Context
import java.text.NumberFormat
import java.util.Locale

fun Int.formatCount(): String {
    return NumberFormat.getNumberInstance(Locale.US).format(this)
}

fun Long.formatCountLong(): String {
    return NumberFormat.getNumberInstance(Locale.US).format(this)
}

fun Float.dpToPx(context: Context): Float {
    return context.resources.displayMetrics.density * this
}

fun Long.formatWithUnits(units: Array<String>): String {
    var value: Long = this
    var fraction: Long = 0
    var unitIndex: Int = -1

    // Each pass divides by 10,000 and keeps the remainder. With 123456789 and two units: 12345
    // after one pass, then 1 with remainder 2345, so the result is 1.2 followed by the second
    // unit.
    while (value.toString().length > 4 && unitIndex < units.lastIndex) {
        fraction = value % 10_000
        value /= 10_000
        unitIndex++
    }

    val unit = if (unitIndex > -1) units[unitIndex] else ""
    // Only a one-digit value gets a decimal, the remainder's thousands digit; 123456 gives 12 plus
    // the first unit, and an empty units array falls to comma grouping.
    val formatValue = if (value.toString().length == 1) {
        if (unit.isEmpty()) {
            value.toString()
        } else {
            "$value.${fraction / 1000}"
        }
    } else {
        String.format("%,d", value)
    }

    return formatValue + unit
}
