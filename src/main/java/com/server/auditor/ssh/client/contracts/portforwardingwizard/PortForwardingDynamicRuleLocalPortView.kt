/*
 * Declares the dynamic rule's port step and a view state that hands each call to CommandViewState
 * under a tag. Defaults and the progress flag go through keep. Showing and hiding the local port
 * error share the tag portError.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard

import com.server.auditor.ssh.client.contracts.CommandViewState
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import moxy.MvpView

/** The dynamic rule's port step: the port of its SOCKS proxy on this device and its bind address. */
interface PortForwardingDynamicRuleLocalPortView : MvpView {
    fun showDefaults()
    fun setProgress(inProgress: Boolean)
    fun showLocalPortError()
    fun hideLocalPortError()
    fun closeWizard()
    fun openNextStep(wizardData: PortForwardingWizardData)
}

class PortForwardingDynamicRuleLocalPortViewState : CommandViewState<PortForwardingDynamicRuleLocalPortView>(),
    PortForwardingDynamicRuleLocalPortView {
    override fun showDefaults() = keep("showDefaults") { it.showDefaults() }
    override fun setProgress(inProgress: Boolean) = keep("setProgress") { it.setProgress(inProgress) }
    override fun showLocalPortError() = keep("portError") { it.showLocalPortError() }
    override fun hideLocalPortError() = keep("portError") { it.hideLocalPortError() }
    /**
     * closeWizard and openNextStep both leave the step, share the tag open and go through once.
     * The wizard data reaches the view as passed.
     */
    override fun closeWizard() = once("open") { it.closeWizard() }
    override fun openNextStep(wizardData: PortForwardingWizardData) = once("open") { it.openNextStep(wizardData) }
}
