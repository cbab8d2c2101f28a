/*
 * Gives the current time as UTC text with milliseconds and a Z suffix, and sets a TextView's link
 * colours.
 */
package utils

import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Unlike DateHelper's stored form, now() includes milliseconds and the Z marker, so the two texts
 * do not match.
 */
object DateUtils2 {

    /** The current time, in UTC, as ISO 8601. */
    @JvmStatic
    fun now(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())

    /** Colours a text's links, and the highlight of a link while it is pressed. */
    @JvmStatic
    fun applyColors(textView: TextView, linkColor: Int, highlightColor: Int) {
        textView.setLinkTextColor(linkColor)
        textView.highlightColor = highlightColor
    }
}
