/*
 * Drives one wizard step that collects a destination address and port. Text changes from the view
 * are written into the shared wizard data, and the address alone decides whether Next is enabled.
 * Each port entry is also handed to a checker, whose listener callbacks show progress or results
 * on the view or disable Next. Navigation passes the same wizard data object on to the next step.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import android.text.TextUtils
import checker.RemoteHostChecker
import com.server.auditor.ssh.client.contracts.portforwardingwizard.MutableUiStateFlow
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import events.DetermineEnterpriseIntroductionStatusUseCase

class PortForwardingDestinationHostRemoteRulePresenter(
    val wizardData: PortForwardingWizardData
): MvpPresenter<MutableUiStateFlow>(), RemoteHostChecker.Listener {
    /**
     * The presenter registers itself as the checker's listener, so results of check arrive in the
     * callbacks below.
     */
    private val checker = RemoteHostChecker(this)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            DetermineEnterpriseIntroductionStatusUseCase.trackStepOpened()
            // The view is initialised only after the step-opened event has been tracked.
            viewState.initView()
        }
    }

    fun onBackPressed() {
        presenterScope.launch { viewState.navigateBack() }
    }

    fun onNextPressed() {
        presenterScope.launch { viewState.navigateToNextStep(wizardData) }
    }

    fun onClosePressed() {
        presenterScope.launch { viewState.closeWizard() }
    }

    fun updateDestinationAddress(destinationAddress: CharSequence?) {
        presenterScope.launch {
            // A null address is ignored, so the stored address and the Next state stay as they
            // were.
            destinationAddress?.let {
                wizardData.destinationAddress = it.toString()
                // Blank text such as "   " is still stored in the wizard data, but Next is
                // disabled.
                if (destinationAddress.isNotEmpty() && !destinationAddress.isBlank()) {
                    viewState.setNextButtonEnabled(true)
                } else {
                    viewState.setNextButtonEnabled(false)
                }
            }
        }
    }

    fun updateDestinationPort(port: CharSequence?) {
        presenterScope.launch {
            port?.let {
                // For example, "80" stores 80. "-1" fails the digit test. "99999999999" passes it
                // but does not fit an Int, so toIntOrNull gives null and the previous port is
                // kept.
                if (it.isNotEmpty() && !it.isBlank() && TextUtils.isDigitsOnly(it)) {
                    val portValue = it.toString().toIntOrNull()
                    if (portValue != null) {
                        wizardData.destinationPortNumber = portValue
                    }

                }
                // The port check runs on every non-null input, including text that was not stored
                // as a port.
                checker.check(port)
            }
        }
    }

    /**
     * Showing the found host leaves the Next button as it is.
     */
    override fun onPortValid() {
        presenterScope.launch { viewState.showHostFound() }
    }

    override fun onPortCheckStarted() {
        presenterScope.launch { viewState.showHostCheckProgress() }
    }

    override fun onPortCheckFinished() {
        presenterScope.launch { viewState.hideHostCheckProgress() }
    }

    /**
     * Only this callback disables Next; a later onPortValid does not enable it again.
     */
    override fun onPortInvalid() {
        presenterScope.launch { viewState.setNextButtonEnabled(false) }
    }
}
