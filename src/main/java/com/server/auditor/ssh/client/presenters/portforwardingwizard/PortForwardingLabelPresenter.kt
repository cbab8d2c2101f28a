/*
 * Runs the wizard's label step. On first attach it uses the forwarding type from the shared wizard
 * data to pick a pair of title strings and an opened-screen notification. As the user types, it
 * turns the Next action on or off depending on whether the label has visible content. Loading and
 * empty-state requests go straight to the view, and every view update runs as a coroutine in the
 * presenter's scope.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingLabelView
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import events.DetermineEnterpriseIntroductionStatusUseCase
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class PortForwardingLabelPresenter(
    private val wizardData: PortForwardingWizardData
) : MvpPresenter<PortForwardingLabelView>() {

    fun showLoading() {
        presenterScope.launch {
            viewState.showLoading()
        }
    }

    fun showEmptyState() {
        presenterScope.launch {
            viewState.showEmptyState()
        }
    }

    /**
     * A null label leaves Next as it was. isBlank also covers the empty case, so "" and "  " both
     * disable Next, while " a" enables it.
     */
    fun validateLabel(label: CharSequence?) {
        presenterScope.launch {
            if (label != null) {
                when {
                    label.isEmpty() || label.isBlank() -> viewState.setNextEnabled(false)
                    else -> viewState.setNextEnabled(true)
                }
            }
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Forwarding type codes: 0 local, 1 remote, 2 dynamic
        when (wizardData.portForwardingType) {
            0 -> {
                DetermineEnterpriseIntroductionStatusUseCase.onLocalLabelScreenOpened()
                viewState.setTitle(
                    R.string.local_forwarding_title,
                    R.string.port_forwarding_default_local_title
                )
            }

            1 -> {
                DetermineEnterpriseIntroductionStatusUseCase.onRemoteLabelScreenOpened()
                viewState.setTitle(
                    R.string.remote_forwarding_title,
                    R.string.port_forwarding_default_remote_title
                )
            }

            2 -> {
                DetermineEnterpriseIntroductionStatusUseCase.onDynamicLabelScreenOpened()
                viewState.setTitle(
                    R.string.dynamic_forwarding_title,
                    R.string.port_forwarding_default_dynamic_title
                )
            }
        }
    }
}
