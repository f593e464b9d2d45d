/*
 * Date helpers for day offsets, day-of-month checks and Japanese-locale display strings, where (E)
 * prints the weekday in Japanese.
 */
package app.extensions

import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Whole days between this date and now; the division truncates toward zero, so any time within 24
 * hours on either side gives 0.
 */
fun Date.daysFromToday(): Int {
    return ((this.time - System.currentTimeMillis()) / 86400000).toInt()
}

fun Date.formatDayOfMonth(): String {
    return DateFormat.format("dd", this).toString()
}

fun Date.formatMonthDay(): CharSequence {
    return SimpleDateFormat("M/d(E)", Locale.JAPAN).format(this)
}

fun Date.formatDate(): CharSequence {
    return SimpleDateFormat("yyyy/M/d(E)", Locale.JAPAN).format(this)
}

fun Date.formatDateTime(): CharSequence {
    return SimpleDateFormat("yyyy/M/d(E) kk:mm", Locale.JAPAN).format(this)
}

/**
 * Needs both a 0-day offset and the same day-of-month digits, so a time 3 hours ahead but past
 * midnight gives false.
 */
fun Date.isToday(): Boolean {
    return this.daysFromToday() == 0 && this.formatDayOfMonth() == Date(System.currentTimeMillis()).formatDayOfMonth()
}
