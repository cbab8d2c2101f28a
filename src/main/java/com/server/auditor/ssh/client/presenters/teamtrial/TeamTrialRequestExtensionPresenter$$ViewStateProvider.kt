/*
 * Hands Moxy a new TeamTrialRequestExtensionViewState as the view state of
 * TeamTrialRequestExtensionPresenter.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialRequestExtensionViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `TeamTrialRequestExtensionPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = TeamTrialRequestExtensionViewState()
}
