/*
 * Sends one invite per call through InviteSender and maps its result onto the callback.
 */
package password

import app.teams.InviteSender
import com.server.auditor.ssh.client.models.teams.TeamMemberInvitation

/** Sends one team invite at a time and tells the callback of each that went out, or of a failure. */
class PasswordInvitationSender(
    private val inviteSender: InviteSender,
    private val callback: Callback,
) {

    interface Callback {
        fun onInvitesDone(list: List<TeamMemberInvitation>)
        fun onTrialFailed()
    }

    suspend fun send(email: String, role: String) {
        when (inviteSender.sendInvite(email, role)) {
            // Success reports a one-element list of the e-mail and role just sent; any other
            // result goes to onTrialFailed.
            InviteSender.InviteResult.Success -> callback.onInvitesDone(listOf(TeamMemberInvitation(email, role)))
            else -> callback.onTrialFailed()
        }
    }
}
