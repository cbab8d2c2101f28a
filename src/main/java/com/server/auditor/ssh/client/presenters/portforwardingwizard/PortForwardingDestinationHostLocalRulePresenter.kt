/*
 * Presenter for a wizard step that collects the destination host and port of a local forwarding
 * rule into the shared wizardData object, which it receives, mutates and returns through
 * getWizardData. Address edits are stored and enable or disable Next. Port edits are stored when
 * numeric and always passed to the checker. The checker reports back through this presenter's
 * Callback overrides, and each one forwards to the view inside presenterScope.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import android.text.TextUtils
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingDestinationHostLocalRuleView
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import events.DetermineEnterpriseIntroductionStatusUseCase
import si.DestinationHostChecker

class PortForwardingDestinationHostLocalRulePresenter(
    private val wizardData: PortForwardingWizardData
): MvpPresenter<PortForwardingDestinationHostLocalRuleView>(), DestinationHostChecker.Callback {

    /**
     * The checker is built with this presenter as its Callback, so its results arrive through the
     * override methods below.
     */
    private val checker = DestinationHostChecker(this)

    override fun onPortError() {
        presenterScope.launch {
            viewState.showPortError()
        }
    }

    /**
     * Returns the same instance this presenter writes into, so callers see every stored address
     * and port edit.
     */
    fun getWizardData() = wizardData

    fun onDestinationAddressChanged(destinationHost: CharSequence?) {
        presenterScope.launch {
            // A null text is ignored, so neither the address nor the button state changes.
            destinationHost?.let {
                // Blank text is still stored: "  " becomes the address, but Next is disabled.
                wizardData.destinationAddress = it.toString()
                if (it.isEmpty() || it.isBlank()) {
                    viewState.setNextButtonEnabled(false)
                } else {
                    viewState.setNextButtonEnabled(true)
                }
            }
        }
    }

    fun showEmptyState() {
        presenterScope.launch {
            viewState.showEmptyState()
        }
    }

    fun showRuleSummary() {
        presenterScope.launch {
            viewState.showRuleSummary(wizardData)
        }
    }

    fun clearErrors() {
        presenterScope.launch {
            viewState.clearErrors()
        }
    }

    fun onDestinationPortChanged(destinationPort: CharSequence?) {
        presenterScope.launch {
            destinationPort?.let {
                if (it.isNotEmpty()
                    && !it.isBlank()
                    && TextUtils.isDigitsOnly(it)) {
                    // Only a non-blank, all-digit string updates the stored port, so an invalid
                    // entry leaves the previous number in the wizard data. A digit string too long
                    // for an Int is not stored either.
                    it.toString().toIntOrNull()?.let { port ->
                        wizardData.destinationPortNumber = port
                    }
                }
                // Runs for any non-null text, including text like "8a" that was not stored as the
                // port.
                checker.check(it)
            }
        }
    }

    override fun onProgressStarted() {
        presenterScope.launch {
            viewState.showProgress()
        }
    }

    override fun onProgressFinished() {
        presenterScope.launch {
            viewState.hideProgress()
        }
    }

    /**
     * Moxy calls this once per presenter instance, so the step is tracked once even if the view is
     * re-created.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        DetermineEnterpriseIntroductionStatusUseCase.trackStepOpened()
        viewState.initView()
    }

    /**
     * Next stays disabled until a later address edit with non-blank text enables it again.
     */
    override fun disableNextButton() {
        presenterScope.launch {
            viewState.setNextButtonEnabled(false)
        }
    }
}
