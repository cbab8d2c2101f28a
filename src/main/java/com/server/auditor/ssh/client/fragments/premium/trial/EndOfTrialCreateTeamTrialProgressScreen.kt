/*
 * Shows the progress of creating a team trial on the shared trial-end page. The presenter is built
 * from the team name and invites in the flow's mode, and it calls showLoading, showError or
 * showFinished as it goes. On finishing, the page asks the presenter for the date access lasts
 * until; the answer comes back through showGrantedUntil or hideGrantedUntil and sets the message.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.trials.EndOfTrialCreateTeamTrialProgressScreenView
import com.server.auditor.ssh.client.navigation.EndOfTrialActivity
import com.server.auditor.ssh.client.presenters.trials.EndOfTrialCreateTeamTrialProgressScreenPresenter
import launcher.launch
import moxy.ktx.moxyPresenter
import java.text.DateFormat
import java.util.Calendar

/** Creates the team and its trial at the end of a Pro trial, then invites the people given. */
class EndOfTrialCreateTeamTrialProgressScreen : TrialEndPageScreen(), EndOfTrialCreateTeamTrialProgressScreenView {

    private val presenter by moxyPresenter {
        // The flow must have been opened in CreateTeamTrial mode for teamName and invites to be
        // read from it.
        val mode = mode<EndOfTrialActivity.Mode.CreateTeamTrial>()
        EndOfTrialCreateTeamTrialProgressScreenPresenter(mode.teamName, mode.invites, startWithSync = true, grantAccess = true)
    }

    override fun showLoading() = showPage(R.string.creating_team_trial, "")

    /**
     * Try again hands control back to the presenter, which picks the step to repeat from its own
     * state.
     */
    override fun showError() = showPage(
        R.string.create_team_trial_failed, "",
        R.string.end_of_trial_try_again to presenter::dispatchByState,
    )

    override fun showFinished() {
        showPage(R.string.team_trial_created, "", R.string.end_of_trial_got_it to ::finishFlow)
        // The date arrives through showGrantedUntil, which writes the message that showPage left
        // empty, or through hideGrantedUntil.
        presenter.showGrantedUntil()
    }

    override fun showGrantedUntil(grantedUntil: Calendar) {
        launch {
            // Uses the LONG date format of the default locale, so the date is spelled out rather
            // than written in digits only.
            binding.message.text = getString(R.string.trial_extended_message,
                DateFormat.getDateInstance(DateFormat.LONG).format(grantedUntil.time))
        }
    }

    override fun hideGrantedUntil() {
        launch { binding.message.text = "" }
    }
}
