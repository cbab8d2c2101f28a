/*
 * Formats a Date as an ISO 8601 timestamp in UTC with milliseconds, and passes null through as
 * null.
 */
package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The date as the REST API writes dates (ISO 8601, UTC), or null for no date. */
fun Date?.formatDate(): String? = this?.let {
    // A new formatter is built on each call because SimpleDateFormat holds mutable state and a
    // shared instance could not be used from several threads at once. The quoted Z is literal, so
    // forcing UTC is what keeps it true.
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(it)
}
