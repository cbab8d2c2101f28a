/*
 * Declares the contract of the page shown after a team is deactivated, and its view state. The
 * target action is kept so a recreated view shows it again; close runs once.
 */
package com.server.auditor.ssh.client.contracts.teamtrial

import com.server.auditor.ssh.client.contracts.CommandViewState
import com.server.auditor.ssh.client.models.EndOfTeamTrialTargetAction
import moxy.MvpView

/** Contract for the page that confirms what the team trial's owner goes on with. */
interface TeamSuccessfullyDeactivatedView : MvpView {
    /**
     * The target action is passed through unchanged as an EndOfTeamTrialTargetAction.
     */
    fun setTargetAction(targetAction: EndOfTeamTrialTargetAction)

    fun close()
}

class TeamSuccessfullyDeactivatedViewState : CommandViewState<TeamSuccessfullyDeactivatedView>(),
    TeamSuccessfullyDeactivatedView {
    override fun setTargetAction(targetAction: EndOfTeamTrialTargetAction) =
        keep("setTargetAction") { it.setTargetAction(targetAction) }

    override fun close() = once("close") { it.close() }
}
