/*
 * Turns epoch milliseconds into text in the default locale and time zone: a medium date, followed
 * by a short time when asked.
 */
package com.server.auditor.ssh.client.sftp;

import java.text.DateFormat;
import java.util.Date;

/**
 * Formatting for the file panels.
 */
public final class SftpUtils {

    private SftpUtils() {
    }

    /** The date of a time in milliseconds, with the time of day when withTime is set. */
    public static String formatTime(long millis, boolean withTime) {
        // A new DateFormat is created on every call.
        DateFormat format = withTime
                ? DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                : DateFormat.getDateInstance(DateFormat.MEDIUM);
        return format.format(new Date(millis));
    }
}
