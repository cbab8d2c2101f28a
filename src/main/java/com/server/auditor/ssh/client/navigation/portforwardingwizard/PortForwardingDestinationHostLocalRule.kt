/*
 * The presenter, given the wizard data, validates the destination. It drives the port error, the
 * Next button, progress and the summary line that shows where the rule listens. Next passes the
 * presenter's wizard data to the label step.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingDestinationHostLocalRuleView
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingDestinationHostLocalRulePresenter
import moxy.ktx.moxyPresenter

/** Where the local rule's connections go: an address and a port; Next goes on to the label. */
class PortForwardingDestinationHostLocalRule : PortForwardingWizardStep(), PortForwardingDestinationHostLocalRuleView {

    private val presenter by moxyPresenter { PortForwardingDestinationHostLocalRulePresenter(wizardData) }

    override fun initView() {
        showDestination(presenter::onDestinationAddressChanged) {
            // Errors are cleared before the new port is handed on, so an error from the previous
            // text does not stay while the presenter judges this one.
            presenter.clearErrors()
            presenter.onDestinationPortChanged(it)
        }
        ui.nextButton.setOnClickListener { next(R.id.toLabel, presenter.getWizardData()) }
        presenter.showRuleSummary()
    }

    override fun showPortError() = setDestinationPortError(true)

    override fun clearErrors() = setDestinationPortError(false)

    override fun setNextButtonEnabled(enabled: Boolean) = setDestinationNextEnabled(enabled)

    override fun showEmptyState() {
        ui.description.text = ""
    }

    override fun showRuleSummary(wizardData: PortForwardingWizardData) {
        ui.description.text = "${wizardData.bindAddress?.ifEmpty { null } ?: "localhost"}:${wizardData.localPortNumber}"
    }

    override fun showProgress() = setProgressVisible(true)

    override fun hideProgress() = setProgressVisible(false)
}
