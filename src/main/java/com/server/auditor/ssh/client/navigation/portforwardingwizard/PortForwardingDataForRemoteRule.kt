/*
 * One wizard step built on the shared step base. It shows the port and bind address fields with
 * the presenter's handlers, mirrors the presenter's loading flag in the progress view, and goes on
 * when the presenter supplies the finished wizard data.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingDataForRemoteRuleView
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingDataForRemoteRulePresenter
import moxy.ktx.moxyPresenter

/** The remote rule's port on the host and its bind address; Next goes on to the destination. */
class PortForwardingDataForRemoteRule : PortForwardingWizardStep(), PortForwardingDataForRemoteRuleView {

    private val presenter by moxyPresenter { PortForwardingDataForRemoteRulePresenter(wizardData) }

    override fun initView() = showPortAndBindAddress(
        R.string.remote_forwarding_title,
        presenter::onBindAddressChanged,
        presenter::onPortAndBindChanged,
    )

    override fun setLoading(isLoading: Boolean) = setProgressVisible(isLoading)

    override fun resetForm() = resetPortAndBindAddress()

    /**
     * The presenter's data is passed on, not this step's own wizardData.
     */
    override fun continueWithData(wizardData: PortForwardingWizardData) = next(R.id.toDestinationHost, wizardData)

    override fun cancel() = finishWizard()
}
