/*
 * Decides on the given dispatcher whether a tag may change. It is true when the tag has no
 * encrypting vault id. Otherwise it needs either the stored shared-entity edit permission flag or
 * the team owner flag, both false when absent.
 */
package validation

import com.server.auditor.ssh.client.app.TermiusStorage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Whether the user may change a tag: a personal one (no vault key) always; one in a shared vault
 * only with the team's permission to edit shared entities, which its owner has.
 */
class TagValidator(private val dispatcher: CoroutineDispatcher) {

    suspend fun validate(encryptedWith: Long?): Boolean = withContext(dispatcher) {
        val prefs = TermiusStorage.getInstance().insensitiveKeyValueRepository
        encryptedWith == null || prefs.getBoolean("has_edit_shared_entities_permission", false) ||
            prefs.getBoolean("key_is_team_owner", false)
    }
}
