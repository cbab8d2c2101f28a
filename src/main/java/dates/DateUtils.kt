package dates

import utils.DateHelper
import java.util.Date

/** Dates the API sends as ISO-8601 UTC text. */
object DateUtils {

    /** The date, or null for a missing or unreadable text. */
    fun parse(text: String?): Date? = text?.let { runCatching { DateHelper.parseDate(it) }.getOrNull() }
}
