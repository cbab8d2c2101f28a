/*
 * Collects the local port and bind address for a dynamic forwarding rule and passes them on to the
 * next wizard step. As the user types, the port text goes to a LocalPortChecker, and its listener
 * callbacks toggle the view's progress indicator and port error. On apply, the port is accepted
 * only when it is all digits and fits in an Int. Both values are then written into the shared
 * wizard data before the view opens the next step.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import android.text.TextUtils
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingDynamicRuleLocalPortView
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import events.DetermineEnterpriseIntroductionStatusUseCase
import si.LocalPortChecker

class PortForwardingDynamicRuleLocalPortPresenter(
    private val wizardData: PortForwardingWizardData
) : MvpPresenter<PortForwardingDynamicRuleLocalPortView>(), LocalPortChecker.Listener {

    /**
     * The checker gets this presenter as its listener, so its results come back through the four
     * callbacks below.
     */
    private val localPortChecker: LocalPortChecker = LocalPortChecker(this)

    override fun onCheckStarted() {
        presenterScope.launch {
            viewState.setProgress(true)
        }
    }

    override fun onCheckFinished() {
        presenterScope.launch {
            viewState.setProgress(false)
        }
    }

    override fun onInvalidPort() {
        presenterScope.launch {
            viewState.showLocalPortError()
        }
    }

    override fun onValidationCleared() {
        presenterScope.launch {
            viewState.hideLocalPortError()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            // The step is tracked as opened before the defaults are shown, inside the same
            // coroutine.
            DetermineEnterpriseIntroductionStatusUseCase.trackStepOpened()
            viewState.showDefaults()
        }
    }

    fun onCloseClicked() {
        presenterScope.launch {
            viewState.closeWizard()
        }
    }

    fun onApplyClicked(portNumber: CharSequence?, bindAddress: CharSequence?) {
        presenterScope.launch {
            // Signs such as "-1" or "+80" fail the digit check. An empty field passes
            // isDigitsOnly, but toIntOrNull then returns null, so nothing happens.
            if (portNumber != null && TextUtils.isDigitsOnly(portNumber)) {
                // Digits only still allow text too long for an Int, such as "99999999999", which
                // leaves the wizard on this step.
                val localPortNumber = portNumber.toString().toIntOrNull() ?: return@launch
                val bindAddressString = bindAddress.toString()
                // This is the same wizardData instance given to the constructor, so the next step
                // receives these values.
                wizardData.apply {
                    this.localPortNumber = localPortNumber
                    this.bindAddress = bindAddressString
                }
                viewState.openNextStep(wizardData)
            }
        }
    }

    fun onPortChanged(s: CharSequence?) {
        presenterScope.launch {
            // Null text skips validation, so any error already shown stays as it is.
            if (s != null) {
                localPortChecker.validate(s)
            }
        }
    }
}
