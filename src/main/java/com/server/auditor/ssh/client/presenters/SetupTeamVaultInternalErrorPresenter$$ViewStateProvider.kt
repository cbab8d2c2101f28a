package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.RetryViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name plus "$$ViewStateProvider".
open class `SetupTeamVaultInternalErrorPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        // Each call builds a new RetryViewState, which holds the commands this presenter sends to
        // its views.
        return RetryViewState()
    }
}
