/*
 * Shows the expired Enterprise Basic page and its follow-up. The first page offers upgrade or
 * close, and the presenter can switch to showChoices, whose contact button passes a sales link to
 * the presenter. Links come back from the presenter through showMessage, which opens them.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.DialogView
import com.server.auditor.ssh.client.presenters.ExpiredEnterpriseBasicPresenter
import moxy.ktx.moxyPresenter

/** Tells the user that the Enterprise Basic plan expired and offers the ways to upgrade. */
class ExpiredEnterpriseBasicScreen : TrialEndPageScreen(), DialogView {

    private val presenter by moxyPresenter { ExpiredEnterpriseBasicPresenter() }

    /**
     * Upgrade does not navigate here; the presenter decides what follows and may answer with
     * showChoices.
     */
    override fun initView() = showPage(
        R.string.enterprise_basic_expired_title,
        getString(R.string.enterprise_basic_expired_message),
        R.string.end_of_trial_upgrade to presenter::onUpgradeClicked,
        R.string.end_of_trial_close to presenter::onDismiss,
    )

    override fun showChoices() = showPage(
        R.string.enterprise_basic_expired_title,
        getString(R.string.enterprise_upgrade_choices),
        R.string.contact_sales to { presenter.openUrl(getString(R.string.enterprise_sales_url)) },
        R.string.end_of_trial_close to presenter::onDismiss,
    )

    /** The presenter hands on the page to open here. */
    override fun showMessage(message: String) = openUrl(message)

    /**
     * This ends the whole activity, not only this page.
     */
    override fun closeFlow() = finishFlow()
}
