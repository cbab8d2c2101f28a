package app.history

import com.server.auditor.ssh.client.models.SubscriptionPeriod
import gj.AccessObject
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import stats.AnalyticsStore

/** An object the account has access to: whose it is and how long its subscription runs. */
data class AccountAccessObject(val username: String?, val subscriptionInfo: SubscriptionPeriod?)

/** Reads the access objects the last bulk account sync stored. */
class AccountAccessObjectsInteractor(private val liveSharedPreferences: AnalyticsStore) {

    /** Empty when none are stored or the stored list can't be read. */
    fun getAccountAccessObjects(): List<AccountAccessObject> {
        val stored = liveSharedPreferences.getPreferences().getString("key_bulk_account_access_objects", null)
            ?: return emptyList()
        val objects = try {
            Json.decodeFromString(ListSerializer(AccessObject.serializer()), stored)
        } catch (e: SerializationException) {
            return emptyList()
        }
        return objects.map { AccountAccessObject(it.title, periodOf(it.period?.start, it.period?.end)) }
    }

    /** Whole months between start and end when there is at least one, else days. */
    private fun periodOf(start: String?, end: String?): SubscriptionPeriod? {
        val from = parseDate(start) ?: return null
        val until = parseDate(end) ?: return null
        val months = ChronoUnit.MONTHS.between(from, until)
        return if (months > 0) SubscriptionPeriod(months, "month") else SubscriptionPeriod(ChronoUnit.DAYS.between(from, until), "day")
    }

    private fun parseDate(text: String?): LocalDate? = try {
        text?.let { if (it.length > 10) OffsetDateTime.parse(it).toLocalDate() else LocalDate.parse(it) }
    } catch (e: DateTimeParseException) {
        null
    }
}
