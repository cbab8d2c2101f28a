/*
 * Formats seconds as zero-padded minutes:seconds with Locale.US digits; minutes are not capped, so
 * 3600 gives 60:00.
 */
package utils

import java.util.Locale

/** Formats a count of seconds as mm:ss, e.g. 75 as 01:15. */
object TimeFormatter {
    fun formatMmSs(seconds: Int): String = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
}
