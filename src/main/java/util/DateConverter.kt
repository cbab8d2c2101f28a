/*
 * Turns epoch milliseconds into a Date, so 0 gives the epoch itself.
 */
package util

import java.util.Date

object DateConverter {

    fun convertTimeMillisToDate(timeMillis: Long): Date = Date(timeMillis)
}
