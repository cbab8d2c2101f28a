/*
 * Presenter for the secure vault screen. It sends view commands from coroutines in presenterScope
 * and logs an analytics event when vault sync is requested.
 */
package com.server.auditor.ssh.client.presenters.backupandsync

import com.server.auditor.ssh.client.contracts.BackUpAndSyncSecureVaultScreenView
import analytics.AnalyticsTracker
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class BackUpAndSyncSecureVaultScreenPresenter : MvpPresenter<BackUpAndSyncSecureVaultScreenView>() {

    private val analytics = AnalyticsTracker.getInstance()

    fun notifyVaultDisabled() {
        presenterScope.launch {
            viewState.showVaultDisabled()
        }
    }

    /**
     * The analytics event is recorded before the view is told the vault is ready.
     */
    fun onVaultSyncRequested() {
        presenterScope.launch {
            analytics.trackVaultSync()
            viewState.onVaultReady()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initViews()
    }
}
