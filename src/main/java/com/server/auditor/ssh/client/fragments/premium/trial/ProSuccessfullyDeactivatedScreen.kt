/*
 * Shows the confirmation that Pro was deactivated, with one button that reports to the presenter;
 * the presenter ends the flow by calling closeScreen, which finishes the activity.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.ProSuccessfullyDeactivatedView
import com.server.auditor.ssh.client.presenters.premium.trial.ProSuccessfullyDeactivatedScreenPresenter
import moxy.ktx.moxyPresenter

/** Confirms that Pro is deactivated and the account goes on with Starter. */
class ProSuccessfullyDeactivatedScreen : TrialEndPageScreen(), ProSuccessfullyDeactivatedView {

    private val presenter by moxyPresenter { ProSuccessfullyDeactivatedScreenPresenter() }

    override fun initView() = showPage(
        R.string.pro_deactivated_title,
        getString(R.string.pro_deactivated_message),
        R.string.end_of_trial_got_it to presenter::onDeactivated,
    )

    override fun closeScreen() = finishFlow()
}
