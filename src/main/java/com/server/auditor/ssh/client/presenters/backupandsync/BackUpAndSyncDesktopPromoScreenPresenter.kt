/*
 * Drives the desktop promo screen's sync and backup flow. User actions are reported to the
 * onboarding tracker and then shown on the view. startSync hands off to a SyncInteractor, which
 * reports back through the SyncListener callbacks on this same presenter. Those callbacks set the
 * progress button with setButtonState, while the user-driven steps use updateButtonState. Every
 * view update runs in a coroutine on presenterScope.
 */
package com.server.auditor.ssh.client.presenters.backupandsync

import analytics.AnalyticsTracker
import di.AppServiceLocator.INSTANCE as ServiceLocator
import app.history.SyncInteractor
import app.sync.PromoEmailSender
import com.server.auditor.ssh.client.contracts.DesktopPromoView
import com.server.auditor.ssh.client.widget.ProgressButton.ProgressButtonState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class BackUpAndSyncDesktopPromoScreenPresenter : MvpPresenter<DesktopPromoView>(), SyncInteractor.SyncListener {
    companion object

    private val syncManager = AnalyticsTracker.getSyncOnboarding()

    /**
     * Passes this presenter as the listener, so the onSync callbacks below are how the results of
     * sync() come back.
     */
    private val syncInteractor = SyncInteractor(PromoEmailSender(ServiceLocator.syncApiClientFactory), this)


    fun closeScreen() {
        presenterScope.launch {
            viewState.close()
        }
    }

    fun startBackup() {
        presenterScope.launch {
            syncManager.startBackup()
            viewState.updateButtonState(ProgressButtonState.Start)
            viewState.showBackupStarted()
        }
    }

    fun showDelayedState() {
        presenterScope.launch {
            // Waits 500 ms before returning the button to Idle; the caller is not held up, since
            // only the launched coroutine waits.
            delay(500)
            viewState.updateButtonState(ProgressButtonState.Idle)
        }
    }

    fun showProgressState() {
        presenterScope.launch {
            viewState.updateButtonState(ProgressButtonState.Progress)
        }
    }

    /**
     * The progress value is not used: every report sets the same Loading state.
     */
    override fun onSyncProgress(progress: Int) {
        presenterScope.launch {
            viewState.setButtonState(ProgressButtonState.Loading)
        }
    }

    override fun onSyncError(errorMessage: String) {
        presenterScope.launch {
            viewState.setButtonState(ProgressButtonState.Idle)
            viewState.showErrorMessage(errorMessage)
        }
    }

    override fun onSyncIdle() {
        presenterScope.launch {
            viewState.setButtonState(ProgressButtonState.Idle)
        }
    }

    override fun onSyncDone() {
        presenterScope.launch {
            viewState.setButtonState(ProgressButtonState.Progress)
            viewState.showSuccess()
        }
    }

    override fun onSyncAborted() {
        presenterScope.launch {
            viewState.setButtonState(ProgressButtonState.Progress)
            viewState.showAbort()
        }
    }


    fun startSync() {
        presenterScope.launch {
            syncManager.startSync()
            viewState.showSyncStarted()
            viewState.setButtonState(ProgressButtonState.Start)
            // Sync is started last, after the view already shows the started state and the Start
            // button.
            syncInteractor.sync()
        }
    }

    fun dismissScreen() {
        presenterScope.launch {
            viewState.close()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Tracker init runs once, on the first view attach, before the initial state is shown.
        syncManager.init()
        viewState.showInitialState()
    }
}
