/*
 * Relays screen events to a network-error view: initView runs once on first attach, and each retry
 * or close click launches a coroutine in presenterScope that sends retryLastRequest or
 * navigateBack to the view state.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.SetupTeamVaultNetworkErrorView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class SetupTeamVaultNetworkErrorPresenter : MvpPresenter<SetupTeamVaultNetworkErrorView>() {
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    fun onReset() {}

    fun onRetryClicked() {
        presenterScope.launch {
            viewState.retryLastRequest()
        }
    }

    fun onCloseClicked() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }
}
