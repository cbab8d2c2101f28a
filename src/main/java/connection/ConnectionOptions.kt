/*
 * Each method acts, if at all, on one key-value store reached through the app's shared storage
 * getInstance; onSharedEditPermissionRevoked does nothing.
 */
package connection

import com.server.auditor.ssh.client.app.TermiusStorage

/** Options of a connection; the account sync also tells it when the team's sharing changes. */
class ConnectionOptions {

    /** Editing shared entities is no longer allowed; the sync has already dropped the permission. */
    fun onSharedEditPermissionRevoked() = Unit

    /** The account left its team: the local data is no longer shared with it. */
    fun onTeamRemoved() {
        // Drops only the was_data_shared entry; every other stored value stays.
        TermiusStorage.getInstance().insensitiveKeyValueRepository.edit().remove("was_data_shared").apply()
    }

    /** Stores these options as the connections' settings: with the defaults, it resets them. */
    fun save() {
        // Only removes the connection_options entry; no option value is written.
        TermiusStorage.getInstance().insensitiveKeyValueRepository.edit().remove("connection_options").apply()
    }
}
