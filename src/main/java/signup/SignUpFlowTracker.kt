/*
 * Starts a full sync only when a sign-up is reported; a false flag does nothing.
 */
package signup

import com.server.auditor.ssh.client.synchronization.SyncServiceHelper

/** Marks the sync a sign-in starts as a new account's first one. */
class SignUpFlowTracker(private val syncServiceHelper: SyncServiceHelper) {

    fun setSignUpFlow(isSignUp: Boolean) {
        if (isSignUp) syncServiceHelper.startFullSync()
    }
}
