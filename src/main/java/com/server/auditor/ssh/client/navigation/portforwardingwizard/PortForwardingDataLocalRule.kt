/*
 * Unlike the remote step, the presenter here gets no wizard data. This step fills its fields from
 * wizardData itself and writes the accepted port and bind address back into it before going on.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingDataLocalRuleView
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingDataLocalRulePresenter
import moxy.ktx.moxyPresenter

/** The local rule's port on this device and its bind address; Next goes on to the destination. */
class PortForwardingDataLocalRule : PortForwardingWizardStep(), PortForwardingDataLocalRuleView {

    private val presenter by moxyPresenter { PortForwardingDataLocalRulePresenter() }

    override fun initView() = showPortAndBindAddress(
        R.string.local_forwarding_title,
        presenter::onBindAddressChanged,
        presenter::onPortAndBindChanged,
    )

    override fun prepareInputs() {
        // A null field in wizardData leaves its input as it is, so only values from an earlier
        // pass through the wizard are refilled.
        wizardData.localPortNumber?.let { ui.localPortEditText.text = it.toString() }
        wizardData.bindAddress?.let { ui.bindAddressEditText.text = it }
    }

    override fun setLoading(isLoading: Boolean) = setProgressVisible(isLoading)

    override fun resetForm() = resetPortAndBindAddress()

    override fun continueWithPortAndAddress(port: Int, bindAddress: String) {
        // Written before next, so the step that follows reads the new values from wizardData.
        wizardData.localPortNumber = port
        wizardData.bindAddress = bindAddress
        next(R.id.toDestinationHost)
    }

    override fun cancel() = finishWizard()
}
