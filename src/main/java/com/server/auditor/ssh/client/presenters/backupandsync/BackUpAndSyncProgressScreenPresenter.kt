package com.server.auditor.ssh.client.presenters.backupandsync

import com.server.auditor.ssh.client.contracts.BackUpAndSyncProgressView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

/**
 * Presenter for the progress screen: the sync starts at once and the indicator follows after a short
 * delay.
 */
class BackUpAndSyncProgressScreenPresenter : MvpPresenter<BackUpAndSyncProgressView>() {
    companion object {
        /**
         * Delay in milliseconds before the progress indicator appears.
         */
        private const val DELAY = 250L
    }


    /**
     * Cancelled with presenterScope, so a destroyed presenter never shows the indicator.
     */
    fun showDelayedProgress() {
        presenterScope.launch {
            delay(DELAY)
            viewState.showProgressIndicator()
        }
    }

    fun releaseResources() {

    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showInitialState()
        viewState.syncAndOpenDesktopPromo()
    }
}
