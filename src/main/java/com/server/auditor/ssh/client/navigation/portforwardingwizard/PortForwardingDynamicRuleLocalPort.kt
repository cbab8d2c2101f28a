/*
 * The presenter checks the port on each edit and switches the error and Next through
 * showLocalPortError and hideLocalPortError. Next hands both fields to the presenter, which opens
 * the label step with the wizard data or closes the wizard.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import androidx.core.widget.doAfterTextChanged
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingDynamicRuleLocalPortView
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingDynamicRuleLocalPortPresenter
import moxy.ktx.moxyPresenter

/** The dynamic rule's SOCKS port on this device and its bind address; Next goes on to the label. */
class PortForwardingDynamicRuleLocalPort : PortForwardingWizardStep(), PortForwardingDynamicRuleLocalPortView {

    private val presenter by moxyPresenter { PortForwardingDynamicRuleLocalPortPresenter(wizardData) }

    override fun showDefaults() {
        show(R.string.dynamic_forwarding_title, ui.localPortInputLayout, ui.bindAddressInputLayout)
        // Next starts disabled and is enabled only by hideLocalPortError, once the presenter has
        // accepted a port.
        ui.nextButton.isEnabled = false
        ui.localPortEditText.doAfterTextChanged { presenter.onPortChanged(it) }
        ui.nextButton.setOnClickListener { presenter.onApplyClicked(ui.localPortEditText.text, ui.bindAddressEditText.text) }
        // The watcher is added before the fields are refilled, so a port from wizardData also goes
        // through onPortChanged and can enable Next at once.
        wizardData.localPortNumber?.let { ui.localPortEditText.text = it.toString() }
        wizardData.bindAddress?.let { ui.bindAddressEditText.text = it }
    }

    override fun setProgress(inProgress: Boolean) = setProgressVisible(inProgress)

    override fun showLocalPortError() {
        ui.localPortInputLayout.error = getString(R.string.rule_port_out_of_range)
        ui.nextButton.isEnabled = false
    }

    override fun hideLocalPortError() {
        ui.localPortInputLayout.error = null
        ui.nextButton.isEnabled = true
    }

    override fun closeWizard() = finishWizard()

    override fun openNextStep(wizardData: PortForwardingWizardData) = next(R.id.toLabel, wizardData)
}
