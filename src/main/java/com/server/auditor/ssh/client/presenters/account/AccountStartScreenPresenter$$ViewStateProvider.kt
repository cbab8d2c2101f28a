/*
 * Supplies Moxy with a fresh AccountViewState, through which the account start screen presenter
 * sends its view commands.
 */
package com.server.auditor.ssh.client.presenters.account

import com.server.auditor.ssh.client.contracts.account.AccountViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Moxy finds this provider by the presenter's name plus the $$ViewStateProvider suffix. */
class `AccountStartScreenPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = AccountViewState()
}
