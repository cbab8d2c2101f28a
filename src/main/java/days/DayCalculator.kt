/*
 * Counts elapsed whole hours, minutes or 24-hour days between two Calendar instants.
 */
package days

import java.util.Calendar
import java.util.concurrent.TimeUnit

/** Differences between dates in whole units. */
object DayCalculator {

    /** How many whole units of the calendar field (DATE, HOUR_OF_DAY or MINUTE) [to] lies after [from]. */
    fun diff(to: Calendar, from: Calendar, field: Int): Long {
        // Only the millisecond gap counts, truncated toward zero: 23:00 to 01:00 the next day
        // gives 0 for DATE, and 36 hours backwards gives -1.
        val millis = to.timeInMillis - from.timeInMillis
        return when (field) {
            Calendar.DATE -> TimeUnit.MILLISECONDS.toDays(millis)
            Calendar.HOUR_OF_DAY -> TimeUnit.MILLISECONDS.toHours(millis)
            Calendar.MINUTE -> TimeUnit.MILLISECONDS.toMinutes(millis)
            else -> throw IllegalArgumentException("Unsupported calendar field $field")
        }
    }
}
