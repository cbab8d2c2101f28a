/*
 * Hands Moxy a new TeamTrialOwnerAwaitingDowngradeOopsViewState as the view state of
 * TeamTrialOwnerAwaitingDowngradeOopsPresenter.
 */
package com.server.auditor.ssh.client.presenters.team

import com.server.auditor.ssh.client.contracts.TeamTrialOwnerAwaitingDowngradeOopsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `TeamTrialOwnerAwaitingDowngradeOopsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = TeamTrialOwnerAwaitingDowngradeOopsViewState()
}
