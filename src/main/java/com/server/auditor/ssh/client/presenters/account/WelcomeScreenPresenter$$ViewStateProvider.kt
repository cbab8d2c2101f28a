package com.server.auditor.ssh.client.presenters.account

import com.server.auditor.ssh.client.contracts.account.WelcomeScreenViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `WelcomeScreenPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Supplies a fresh WelcomeScreenView state object for the presenter's commands.
     */
    override fun getViewState(): MvpViewState<out MvpView> =
        WelcomeScreenViewState()
}
