/*
 * Backs the promo screen: navigation requests are forwarded to the view, and accepting the backup
 * is first reported to the onboarding tracker and then closes the screen.
 */
package com.server.auditor.ssh.client.presenters.backupandsync

import analytics.AnalyticsTracker
import di.AppServiceLocator.INSTANCE as ServiceLocator
import com.server.auditor.ssh.client.contracts.PromoView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class BackUpAndSyncPromoScreenPresenter : MvpPresenter<PromoView>() {
    private val syncManager = AnalyticsTracker.getSyncOnboarding()

    fun showOnboarding() {
        presenterScope.launch {
            viewState.showOnboarding()
        }
    }

    fun showBackupOffer() {
        presenterScope.launch {
            viewState.showBackupOffer()
        }
    }

    fun acceptBackup() {
        presenterScope.launch {
            syncManager.acceptBackup()
            viewState.closeScreen()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The record store loads in a coroutine, so the initial state below is shown without
        // waiting for the load to finish.
        presenterScope.launch {
            ServiceLocator.recordStore.load()
        }
        viewState.showInitialState()
    }
}
