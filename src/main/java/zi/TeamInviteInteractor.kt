/*
 * Creates a team through the injected creator. Only when the response carries a team does it save
 * that team to account settings, store the team id, report the invitees and start the trial. A
 * null response, or one without a team, ends at onCreateTeamFailed with nothing stored.
 */
package zi

import app.teams.HostEditorBaseView
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.models.teams.TeamMemberInvitation
import com.server.auditor.ssh.client.synchronization.api.models.user.TrialResponse
import subscription.AccountSettingsSync

/** Creates the account's team, stores it and starts its trial, telling the callback how it went. */
class TeamInviteInteractor(
    private val teamCreator: HostEditorBaseView,
    private val accountSettingsSync: AccountSettingsSync,
    private val callback: Callback,
) {

    interface Callback {
        fun onTeamInvitesSent(list: List<TeamMemberInvitation>)
        fun onListChanged(list: List<TeamMemberInvitation>)
        fun onCreateTeamFailed()
        fun onTrialResponse(response: TrialResponse?)
    }

    /** The members are invited along with the team; the caller may pass none and invite later. */
    suspend fun create(teamName: String, members: List<TeamMemberInvitation>) {
        // takeIf turns a response with a null team into null, so both cases share the failure
        // path. The early return hands back the callback's Unit.
        val team = teamCreator.createTeam(teamName)?.takeIf { it.team != null }
            ?: return callback.onCreateTeamFailed()
        accountSettingsSync.saveTeamInfo(team)
        TermiusStorage.getInstance().setTeamId(team.team?.id)
        // Invitees go to the callback only when there are some. The trial starts either way, and
        // its result, possibly null, is passed on.
        if (members.isNotEmpty()) callback.onTeamInvitesSent(members)
        callback.onTrialResponse(teamCreator.startTeamTrial())
    }
}
