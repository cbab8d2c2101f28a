/*
 * Runs the remote-rule data step of the port forwarding wizard. Bind address edits go to an
 * AddressChecker, whose Listener callbacks set the view's loading state, show the bind error or
 * cancel. A confirmed port and bind address are written into the shared wizardData, which is then
 * handed to the view. Each view call is launched in presenterScope, and the first attach records
 * an enterprise badge event before the view is initialised.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingDataForRemoteRuleView
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import enterprise.EnterpriseBadge
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import validation.AddressChecker

class PortForwardingDataForRemoteRulePresenter(
    val wizardData: PortForwardingWizardData
) : MvpPresenter<PortForwardingDataForRemoteRuleView>(), AddressChecker.Listener {

    // Reports its progress and results back through the Listener callbacks below.
    private val addressChecker = AddressChecker(this)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            EnterpriseBadge.trackRemoteRulePortOpened()
            viewState.initView()
        }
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
            // The port text must parse as an Int, or toInt throws NumberFormatException; a null
            // port becomes the string "null", which also fails.
            val newLocalPort = port.toString().toInt()
            val newBindAddress = bindAddress.toString()
            // The passed-in wizardData is changed in place, so the object given to
            // continueWithData carries both new values.
            wizardData.localPortNumber = newLocalPort
            wizardData.bindAddress = newBindAddress
            viewState.continueWithData(wizardData)
        }
    }

    fun onBindAddressChanged(bindAddress: CharSequence?) {
        presenterScope.launch {
            // A null address is skipped, so no check runs and no Listener callback follows.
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
