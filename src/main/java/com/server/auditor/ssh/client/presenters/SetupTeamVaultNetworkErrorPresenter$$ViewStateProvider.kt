package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.SetupTeamVaultNetworkErrorViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name plus "$$ViewStateProvider".
open class `SetupTeamVaultNetworkErrorPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        // Each call returns a new view state. It is the object behind the presenter's viewState
        // property, which forwards commands to attached views.
        return SetupTeamVaultNetworkErrorViewState()
    }
}
