/*
 * Runs the local-rule data step of the port forwarding wizard. Bind address edits go through an
 * AddressChecker, whose Listener callbacks set loading, show the bind error or cancel. A confirmed
 * port and bind address are parsed and passed straight to the view as plain values, and no wizard
 * data is held here. Apart from the first-attach setup, each view call is launched in
 * presenterScope.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingDataLocalRuleView
import enterprise.EnterpriseBadge
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import validation.AddressChecker

class PortForwardingDataLocalRulePresenter : MvpPresenter<PortForwardingDataLocalRuleView>(),
    AddressChecker.Listener {

    // Reports its progress and results back through the Listener callbacks below.
    private val addressChecker = AddressChecker(this)

    override fun onFirstViewAttach() {
        // The tracking and view setup run directly here, not in presenterScope, so they finish before
        // this method returns.
        super.onFirstViewAttach()
        EnterpriseBadge.trackLocalRulePortOpened()
        viewState.initView()
        viewState.prepareInputs()
    }

    override fun stopLoading() {
        presenterScope.launch {
            viewState.setLoading(false)
        }
    }

    override fun startLoading() {
        presenterScope.launch {
            viewState.setLoading(true)
        }
    }
    fun resetForm() {
        presenterScope.launch {
            viewState.resetForm()
        }
    }
    fun onPortAndBindChanged(
        port: CharSequence?,
        bindAddress: CharSequence?
    ) {
        presenterScope.launch {
            val newLocalPort = port.toString().toInt()
            // A null bind address becomes the text "null" rather than being rejected, and the port
            // throws NumberFormatException unless it is an integer string.
            val newBindAddress = bindAddress.toString()
            viewState.continueWithPortAndAddress(newLocalPort, newBindAddress)
        }
    }

    fun onBindAddressChanged(bindAddress: CharSequence?) {
        presenterScope.launch {
            // A null address is ignored, so neither the checker nor any error display runs for it.
            bindAddress?.let { addressChecker.check(it) }
        }
    }

    override fun onCancelClicked() {
        presenterScope.launch {
            viewState.cancel()
        }
    }

    override fun onInvalidBindAddress() {
        presenterScope.launch {
            viewState.showBindAddressError()
        }
    }
}
