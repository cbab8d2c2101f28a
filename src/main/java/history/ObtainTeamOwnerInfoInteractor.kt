package history

import app.di.KeyValueRepository
import com.server.auditor.ssh.client.app.TermiusStorage
import java.time.Instant
import java.time.format.DateTimeParseException
import java.util.Date

/** The team owner as the last bulk account sync stored them. */
class ObtainTeamOwnerInfoInteractor(
    private val termiusStorage: TermiusStorage,
    private val insensitiveKeyValueRepository: KeyValueRepository,
) {
    fun getUserId(): Long = insensitiveKeyValueRepository.getInt("team_owner_id", -1).toLong()

    /** The first word of the owner's full name, or their e-mail without a full name. */
    fun getFirstName(): String = fullName().substringBefore(' ').ifEmpty { stored("team_owner") }

    fun getLastName(): String = fullName().substringAfter(' ', "").trim()

    /** When the owner was last active, null when unknown. */
    fun getLastSeenDate(): Date? = try {
        stored("team_owner_latest_activity").takeIf { it.isNotEmpty() }?.let { Date.from(Instant.parse(it)) }
    } catch (e: DateTimeParseException) {
        null
    }

    private fun fullName() = stored("team_owner_full_name").trim()

    private fun stored(key: String) = termiusStorage.keyValueStorage.getBytes(key)?.decodeToString().orEmpty()
}
