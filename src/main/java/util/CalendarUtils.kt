/*
 * Measures the time that has passed since a calendar's moment, using the system clock.
 */
package util

import java.util.Calendar
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

class CalendarUtils {
    /**
     * For example, a calendar set 90,000 ms ago gives 1.5 minutes.
     */
    companion object {
        /** The time from the calendar's moment until now (negative for a moment ahead). */
        @JvmName("durationSince")
        fun durationSince(calendar: Calendar): Duration =
            (System.currentTimeMillis() - calendar.timeInMillis).milliseconds
    }
}
