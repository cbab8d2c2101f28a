/*
 * Moxy finds this provider by its class name and gets a new ProcessingPurchaseViewState from each
 * getViewState call.
 */
package com.server.auditor.ssh.client.presenters.account

import com.server.auditor.ssh.client.contracts.account.ProcessingPurchaseViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProcessingPurchasePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ProcessingPurchaseViewState()
}
