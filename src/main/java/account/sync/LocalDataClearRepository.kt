/*
 * Compares the stored key's username with the e-mail that is signing in. With no stored key, or an
 * exactly equal e-mail, nothing happens; otherwise the key, the team data, the user id and the
 * plan type are cleared.
 */
package account.sync

import com.server.auditor.ssh.client.app.TermiusStorage
import fg.ApiKeyStorage

/** Forgets what a previous account left on this device when another one signs in. */
class LocalDataClearRepository(private val termiusStorage: TermiusStorage) {

    fun clearIfAnotherAccount(email: String) {
        val previous = termiusStorage.apiKey?.username ?: return
        if (previous == email) return
        ApiKeyStorage.save(termiusStorage.keyValueStorage, null)
        termiusStorage.setTeamKeyData(null).setTeamName(null).setOwner(null)
        termiusStorage.insensitiveKeyValueRepository.edit().remove("user_id").remove("plan_type").apply()
    }
}
