/*
 * Returns a new, general DialogViewState for the expired-plan presenter. The view state queues
 * view commands and replays them when a view attaches.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.DialogViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `ExpiredEnterpriseBasicPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = DialogViewState()
}
