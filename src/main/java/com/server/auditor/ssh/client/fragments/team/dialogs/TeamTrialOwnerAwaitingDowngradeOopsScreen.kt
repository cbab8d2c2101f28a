/*
 * Every button goes to the presenter first, which answers through showRetry, showSupport or
 * showLater, and only those callbacks act on the screen.
 */
package com.server.auditor.ssh.client.fragments.team.dialogs

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.TeamTrialOwnerAwaitingDowngradeOopsView
import com.server.auditor.ssh.client.fragments.premium.trial.TrialEndPageScreen
import com.server.auditor.ssh.client.presenters.team.TeamTrialOwnerAwaitingDowngradeOopsPresenter
import moxy.ktx.moxyPresenter

/** Shown to a team-trial owner whose account is still waiting for its downgrade. */
class TeamTrialOwnerAwaitingDowngradeOopsScreen : TrialEndPageScreen(), TeamTrialOwnerAwaitingDowngradeOopsView {

    private val presenter by moxyPresenter { TeamTrialOwnerAwaitingDowngradeOopsPresenter() }

    override fun showDowngradeOops() = showPage(
        R.string.team_trial_awaiting_downgrade_title,
        getString(R.string.team_trial_awaiting_downgrade_message),
        R.string.end_of_trial_try_again to presenter::onRetryClick,
        R.string.end_of_trial_contact_support to presenter::onSupportClick,
        R.string.end_of_trial_later to presenter::onLaterClick,
    )

    override fun close() = finishFlow()

    /**
     * Hands the label and presenter::showDowngradeResult to syncAndCheckStatusLeft.
     */
    override fun showRetry() = syncAndCheckStatusLeft("Team Trial owner expired", presenter::showDowngradeResult)

    override fun showSupport() = openUrl(getString(R.string.end_of_trial_support_url))

    /**
     * The presenter is told of the close through onCloseClick before the flow ends.
     */
    override fun showLater() {
        presenter.onCloseClick()
        finishFlow()
    }
}
