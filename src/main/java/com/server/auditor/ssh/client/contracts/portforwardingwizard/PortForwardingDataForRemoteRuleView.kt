/*
 * Declares the remote rule's port step and a view state that hands each call to CommandViewState
 * under a tag. The form set-up and the loading flag go through keep. Resetting the form, the bind
 * address error, and both ways out (continuing with the wizard data or cancelling) go through
 * once. The two ways out share the tag open.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard

import com.server.auditor.ssh.client.contracts.CommandViewState
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import moxy.MvpView

/** The remote rule's port step: the port it opens on the host and its bind address. */
interface PortForwardingDataForRemoteRuleView : MvpView {
    fun initView()
    fun setLoading(isLoading: Boolean)
    fun resetForm()
    fun continueWithData(wizardData: PortForwardingWizardData)
    fun cancel()
    fun showBindAddressError()
}

class PortForwardingDataForRemoteRuleViewState : CommandViewState<PortForwardingDataForRemoteRuleView>(),
    PortForwardingDataForRemoteRuleView {
    override fun initView() = keep("initView") { it.initView() }
    override fun setLoading(isLoading: Boolean) = keep("setLoading") { it.setLoading(isLoading) }
    override fun resetForm() = once("resetForm") { it.resetForm() }
    override fun continueWithData(wizardData: PortForwardingWizardData) = once("open") { it.continueWithData(wizardData) }
    override fun cancel() = once("open") { it.cancel() }
    /**
     * The bind address error goes through once here, unlike the field errors of the destination
     * steps, which go through keep.
     */
    override fun showBindAddressError() = once("bindAddressError") { it.showBindAddressError() }
}
