/*
 * Reads the shared storage's sync-progress value; only true blocks, so false or null allows
 * logout.
 */
package logout

import com.server.auditor.ssh.client.app.TermiusStorage

/** Whether the account may log out now: not while a sync is writing the account's data. */
class LogoutFlow {
    fun isBlocked(): Boolean = TermiusStorage.getInstance().syncInProgressState.value == true
}
