/*
 * Converts times to a Monday-first weekday: fromTimestamp reads Calendar's weekday in the default
 * time zone and maps it to an ordinal for fromIndex.
 */
package jp.rallelix.da.modules.model.palcy

import java.util.Calendar

enum class DayOfWeek {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY;

    companion object {
        fun today(): DayOfWeek = fromTimestamp(System.currentTimeMillis())

        /**
         * Wraps by modulo, so 9 gives WEDNESDAY; position must be non-negative.
         */
        fun fromIndex(position: Int) = values()[position % values().size]

        fun fromTimestamp(timestamp: Long): DayOfWeek {
            val calendar = Calendar.getInstance().apply {
                timeInMillis = timestamp
            }
            var index = calendar[Calendar.DAY_OF_WEEK]
            // Calendar starts the week on Sunday; this enum starts on Monday
            index = if (index == Calendar.SUNDAY) {
                SUNDAY.ordinal
            } else {
                // Monday 2 through Saturday 7 minus 2 give ordinals 0 to 5, so Friday 6 becomes 4.
                index - 2
            }
            return fromIndex(index)
        }
    }
}
