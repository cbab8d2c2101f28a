/*
 * Shows how a team trial ends for the action the owner chose, read from the activity's
 * TeamTrialDeactivated mode when the presenter is made. The presenter passes that action back to
 * setTargetAction, which builds the page. Got it applies the action through the presenter, and
 * close ends the flow when the presenter calls it.
 */
package com.server.auditor.ssh.client.fragments.team.dialogs

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.teamtrial.TeamSuccessfullyDeactivatedView
import com.server.auditor.ssh.client.fragments.premium.trial.TrialEndPageScreen
import com.server.auditor.ssh.client.models.EndOfTeamTrialTargetAction
import com.server.auditor.ssh.client.navigation.EndOfTrialActivity
import com.server.auditor.ssh.client.presenters.team.TeamSuccessfullyDeactivatedScreenPresenter
import moxy.ktx.moxyPresenter

/** Confirms what the team trial's owner goes on with once the team trial ended. */
class TeamSuccessfullyDeactivatedScreen : TrialEndPageScreen(), TeamSuccessfullyDeactivatedView {

    private val presenter by moxyPresenter {
        TeamSuccessfullyDeactivatedScreenPresenter(mode<EndOfTrialActivity.Mode.TeamTrialDeactivated>().targetAction)
    }

    /**
     * Each of the four actions has its own message. The two Buy actions are matched by type, so
     * any value of either gets the same monthly or yearly text. Close tells the presenter first
     * and then finishes the flow.
     */
    override fun setTargetAction(targetAction: EndOfTeamTrialTargetAction) = showPage(
        R.string.team_trial_ended_title,
        getString(
            when (targetAction) {
                EndOfTeamTrialTargetAction.DowngradeToStarterPlan -> R.string.team_trial_ended_starter
                EndOfTeamTrialTargetAction.DowngradeToProPlan -> R.string.team_trial_ended_pro
                is EndOfTeamTrialTargetAction.BuyProMonthlyPlan -> R.string.team_trial_ended_pro_monthly
                is EndOfTeamTrialTargetAction.BuyProYearlyPlan -> R.string.team_trial_ended_pro_yearly
            }
        ),
        R.string.end_of_trial_got_it to presenter::applyTargetAction,
        R.string.end_of_trial_close to { presenter.onClose(); finishFlow() },
    )

    override fun close() = finishFlow()
}
