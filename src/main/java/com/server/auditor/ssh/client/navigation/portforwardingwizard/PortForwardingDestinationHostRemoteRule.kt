/*
 * Back and Next both go to the presenter first, which then calls navigateBack, navigateToNextStep
 * or closeWizard. The step itself only turns those calls, and the host check's state, into
 * navigation, the Next button and the progress view.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.portforwardingwizard.MutableUiStateFlow
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingDestinationHostRemoteRulePresenter
import moxy.ktx.moxyPresenter

/** Where the remote rule's connections go from this device: an address and a port; Next goes on to the label. */
class PortForwardingDestinationHostRemoteRule : PortForwardingWizardStep(), MutableUiStateFlow {

    private val presenter by moxyPresenter { PortForwardingDestinationHostRemoteRulePresenter(wizardData) }

    override fun initView() {
        // Address and port edits go straight to the presenter, which decides when Next is enabled.
        showDestination(presenter::updateDestinationAddress, presenter::updateDestinationPort)
        ui.toolbar.backButton.setOnClickListener { presenter.onBackPressed() }
        ui.nextButton.setOnClickListener { presenter.onNextPressed() }
    }

    override fun navigateBack() {
        // Pops only this step, leaving the wizard on the step before it.
        findNavController().popBackStack()
    }

    override fun navigateToNextStep(wizardData: PortForwardingWizardData) = next(R.id.toLabel, wizardData)

    override fun closeWizard() = finishWizard()

    override fun setNextButtonEnabled(enabled: Boolean) = setDestinationNextEnabled(enabled)

    /**
     * A found host clears the error on the destination port field.
     */
    override fun showHostFound() = setDestinationPortError(false)

    override fun showHostCheckProgress() = setProgressVisible(true)

    override fun hideHostCheckProgress() = setProgressVisible(false)
}
