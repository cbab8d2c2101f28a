/*
 * All three getters compute the same remaining Duration and truncate it to their unit: 47 hours
 * left gives 1 day, 47 hours and 2820 minutes.
 */
package com.server.auditor.ssh.client.models

import com.server.auditor.ssh.client.app.TermiusStorage
import java.time.Duration
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit

/**
 * The time left of a subscription period that began with the account's current period, as the
 * last sync stored it; none when that start is unknown.
 */
object SubscriptionPeriodUtils {

    fun getDaysLeft(period: SubscriptionPeriod): Int = timeLeft(period).toDays().toInt()

    fun getHoursLeft(period: SubscriptionPeriod): Int = timeLeft(period).toHours().toInt()

    fun getMinutesLeft(period: SubscriptionPeriod): Int = timeLeft(period).toMinutes().toInt()

    private fun timeLeft(period: SubscriptionPeriod): Duration {
        val start = TermiusStorage.getInstance().insensitiveKeyValueRepository
            .getString("key_user_account_period_from", null) ?: return Duration.ZERO
        val end = try {
            // The stored start must be ISO-8601 text with an offset. A "month" unit adds calendar
            // months, and any other unit adds days.
            OffsetDateTime.parse(start).plus(period.duration, if (period.unit == "month") ChronoUnit.MONTHS else ChronoUnit.DAYS)
        } catch (e: DateTimeParseException) {
            return Duration.ZERO
        }
        // Clamped at zero, so a period that has already ended reads as 0 rather than a negative
        // value.
        return maxOf(Duration.between(OffsetDateTime.now(), end), Duration.ZERO)
    }
}
