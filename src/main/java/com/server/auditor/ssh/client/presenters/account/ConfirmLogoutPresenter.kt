/*
 * Moxy presenter for a logout confirmation screen. On first attach it initialises the view and
 * reports a shown event. Dismiss and cancel both close the screen. Confirm either reports that
 * logout is blocked or runs a sync-facade logout between showing and hiding progress, then signals
 * completion.
 */
package com.server.auditor.ssh.client.presenters.account

import app.analytics.AvoAnalytics
import di.AppServiceLocator.INSTANCE as ServiceLocator
import logout.LogoutFlow
import com.server.auditor.ssh.client.contracts.account.ConfirmLogoutView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ConfirmLogoutPresenter : MvpPresenter<ConfirmLogoutView>() {

    private val analytics = AvoAnalytics.getInstance()
    private val logoutFlow = LogoutFlow()
    private val syncRepository = ServiceLocator.syncServiceFacade

    fun dismissScreen() {
        presenterScope.launch {
            viewState.closeScreen()
        }
    }

    fun confirmLogout() {
        presenterScope.launch {
            if (logoutFlow.isBlocked()) {
                viewState.showLogoutBlocked()
            } else {
                viewState.showProgress()
                // The view commands below are in the same coroutine, so they run only after this
                // logout call returns.
                syncRepository.logout(false)
                viewState.hideProgress()
                viewState.onLogoutCompleted()
            }
        }
    }

    fun cancelLogout() {
        presenterScope.launch {
            viewState.closeScreen()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        analytics.onConfirmLogoutShown()
    }
}
