/*
 * Drives one wizard screen's view. On first attach it reports that the screen was opened and then
 * asks the view to set itself up. Restored host selection, loading and empty-state requests are
 * passed to the view, each inside a coroutine in the presenter's scope.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import android.os.Bundle
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingIntermediateHostLocalRuleView
import events.DetermineEnterpriseIntroductionStatusUseCase
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class PortForwardingIntermediateHostLocalRulePresenter :
    MvpPresenter<PortForwardingIntermediateHostLocalRuleView>() {

    fun restoreSelectedHost(bundle: Bundle) {
        presenterScope.launch {
            // Bundle.getLong returns 0 when the key is absent, so a bundle without a saved
            // selection reaches the view as host id 0.
            val selectedId = bundle.getLong("selectedHostId")
            viewState.setSelectedHostId(selectedId)
        }
    }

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

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Moxy calls onFirstViewAttach once per presenter, so the opened-screen notice comes
        // before setupView only on the first attach.
        DetermineEnterpriseIntroductionStatusUseCase.onIntermediateHostLocalRuleScreenOpened()
        viewState.setupView()
    }
}
