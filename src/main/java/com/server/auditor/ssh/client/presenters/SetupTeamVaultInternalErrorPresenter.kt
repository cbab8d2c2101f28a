/*
 * Relays screen events to a RetryView: initView runs once on first attach, and each retry or close
 * click becomes one view command, sent from a coroutine in presenterScope.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.RetryView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class SetupTeamVaultInternalErrorPresenter : MvpPresenter<RetryView>() {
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
