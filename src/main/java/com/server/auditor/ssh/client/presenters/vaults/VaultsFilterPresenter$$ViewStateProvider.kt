/*
 * Hands Moxy a new VaultsFilterViewState as the view state of VaultsFilterPresenter.
 */
package com.server.auditor.ssh.client.presenters.vaults

import com.server.auditor.ssh.client.contracts.vaults.VaultsFilterViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `VaultsFilterPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = VaultsFilterViewState()
}
