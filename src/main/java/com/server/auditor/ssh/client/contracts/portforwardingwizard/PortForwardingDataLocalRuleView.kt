/*
 * Declares the local rule's port step and a view state that hands each call to CommandViewState
 * under a tag. Set-up, input preparation and loading go through keep. Resetting, the bind address
 * error, continuing and cancelling go through once, and continuing and cancelling share the tag
 * open.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard

import com.server.auditor.ssh.client.contracts.CommandViewState
import moxy.MvpView

/** The local rule's port step: the port it opens on this device and its bind address. */
interface PortForwardingDataLocalRuleView : MvpView {
    fun initView()
    fun prepareInputs()
    fun setLoading(isLoading: Boolean)
    fun resetForm()
    fun continueWithPortAndAddress(port: Int, bindAddress: String)
    fun cancel()
    fun showBindAddressError()
}

class PortForwardingDataLocalRuleViewState : CommandViewState<PortForwardingDataLocalRuleView>(), PortForwardingDataLocalRuleView {
    override fun initView() = keep("initView") { it.initView() }
    override fun prepareInputs() = keep("prepareInputs") { it.prepareInputs() }
    override fun setLoading(isLoading: Boolean) = keep("setLoading") { it.setLoading(isLoading) }
    override fun resetForm() = once("resetForm") { it.resetForm() }
    /**
     * The chosen port and bind address go to the view as an Int and a String, not folded into
     * PortForwardingWizardData as the remote rule's port step does.
     */
    override fun continueWithPortAndAddress(port: Int, bindAddress: String) =
        once("open") { it.continueWithPortAndAddress(port, bindAddress) }
    override fun cancel() = once("open") { it.cancel() }
    override fun showBindAddressError() = once("bindAddressError") { it.showBindAddressError() }
}
