/*
 * A three-button page on TrialEndPageScreen whose actions all go to a Moxy presenter. The
 * presenter answers through the view methods below: it hands back a page to open through setEmail
 * and asks for a sync and check through showEmailError. It ends the flow through showSuccess or
 * closeFlow.
 */
package com.server.auditor.ssh.client.fragments.team.dialogs

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.EmailConfirmationView
import com.server.auditor.ssh.client.fragments.premium.trial.TrialEndPageScreen
import com.server.auditor.ssh.client.presenters.team.ExpiredTeamOwnerPresenter
import moxy.ktx.moxyPresenter

/** Tells a team owner that the team's subscription expired: renew it, check again, or close. */
class ExpiredTeamOwnerScreen : TrialEndPageScreen(), EmailConfirmationView {

    private val presenter by moxyPresenter { ExpiredTeamOwnerPresenter() }

    /**
     * The buttons are renew, check again and close, in that order. Renew gives the presenter the
     * team billing page read from resources.
     */
    override fun initView() = showPage(
        R.string.team_expired_title,
        getString(R.string.team_expired_message),
        R.string.renew_team_subscription to { presenter.openUrl(getString(R.string.team_billing_url)) },
        R.string.check_team_again to presenter::loadTeamInfo,
        R.string.end_of_trial_close to presenter::closeView,
    )

    override fun closeFlow() = finishFlow()

    /** The presenter hands on the account's user name here: the team of that account is checked again. */
    override fun showEmailError(inputError: String?) =
        syncAndCheckStatusLeft("Team owner expired", presenter::onRefresh)

    override fun showSuccess() = closeFlow()

    /** The presenter hands on the page to open here. */
    override fun setEmail(email: String) = openUrl(email)
}
