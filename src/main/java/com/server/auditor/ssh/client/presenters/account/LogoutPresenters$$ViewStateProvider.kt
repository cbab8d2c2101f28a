/*
 * Supplies Moxy with view states for two logout presenters: each getViewState call builds a new
 * state object, which records the commands a presenter sends and replays them to its attached
 * views.
 */
package com.server.auditor.ssh.client.presenters.account

import com.server.auditor.ssh.client.contracts.account.ConfirmLogoutViewState
import com.server.auditor.ssh.client.contracts.account.LogoutConfirmationViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds each provider by its presenter's name plus the $$ViewStateProvider suffix.

class `ConfirmLogoutPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ConfirmLogoutViewState()
}

class `LogoutConfirmationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = LogoutConfirmationViewState()
}
