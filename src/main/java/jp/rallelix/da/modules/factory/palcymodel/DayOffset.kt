/*
 * Computes the epoch-millisecond instant a given number of days from now.
 */
package jp.rallelix.da.modules.factory.palcymodel

import java.util.Calendar

object DayOffset {
fun getMillisAfterDays(index: Int): Long {
    return calculateMillisAfterDays(index)
}

private fun calculateMillisAfterDays(index: Int): Long {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = System.currentTimeMillis()
    // A negative index yields a past instant; for example, -1 gives this time yesterday.
    calendar.add(Calendar.DAY_OF_MONTH, index)
    return calendar.timeInMillis
}
}
