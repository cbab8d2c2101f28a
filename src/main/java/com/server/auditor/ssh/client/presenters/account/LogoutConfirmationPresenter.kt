/*
 * Relays logout steps to the view: initView on first attach, confirmLogout on request, then
 * finishLogout and closeFlow once the view reports completion.
 */
package com.server.auditor.ssh.client.presenters.account

import com.server.auditor.ssh.client.contracts.account.LogoutConfirmationView

import kotlinx.coroutines.launch

import moxy.MvpPresenter
import moxy.presenterScope

class LogoutConfirmationPresenter : MvpPresenter<LogoutConfirmationView>() {

    fun confirmLogout() {
        presenterScope.launch {
            viewState.confirmLogout()
        }
    }

    fun onLogoutCompleted() {
        presenterScope.launch {
            // Logout is finished before the flow is closed, both in one coroutine.
            viewState.finishLogout()
            viewState.closeFlow()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }
}
