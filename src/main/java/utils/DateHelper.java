/*
 * Converts dates to and from fixed-format UTC text and builds a day label in local time.
 */
package utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates of history entries: stored as ISO-8601 UTC text, shown per day in local time.
 */
public final class DateHelper {

    /**
     * The text has no zone or fraction, and parsing ignores anything that follows the seconds.
     */
    private static final String STORED_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private DateHelper() {
    }

    public static String formatDate(Date date) {
        return storedFormat().format(date);
    }

    public static Date parseDate(String text) {
        try {
            return storedFormat().parse(text);
        } catch (ParseException e) {
            // Turns the checked parse failure into an unchecked one that names the text.
            throw new IllegalArgumentException("Not a stored date: " + text, e);
        }
    }

    public static CharSequence getDayLabel(long time) {
        // Uses the device's locale and time zone, unlike the stored form.
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(time));
    }

    private static SimpleDateFormat storedFormat() {
        // A new format is made on each call because SimpleDateFormat is not thread-safe, and
        // Locale.US keeps the digits ASCII.
        SimpleDateFormat format = new SimpleDateFormat(STORED_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
