/*
 * Presenter for restoring a purchase: on first attach it asks the view to retry and restore, and
 * its public methods relay restore outcomes to the view in presenterScope coroutines, ending in
 * completed progress, the oops screen or, after a pause, the subscription screen.
 */
package com.server.auditor.ssh.client.presenters.account

import com.server.auditor.ssh.client.contracts.account.RestoringPurchaseContract
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class RestoringPurchasePresenter : MvpPresenter<RestoringPurchaseContract>()  {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Moxy calls this only on the first attach, so these two commands are not re-sent when a
        // view reattaches.
        viewState.retry()
        viewState.restorePurchase()
    }

    fun onRestoreStarted() {
    }

    fun onRetryRequested() {
        presenterScope.launch {
            showLoadingState()
        }
    }

    private fun showLoadingState() {
        viewState.restorePurchase()
    }

    fun showRestoreProgress() {
        presenterScope.launch {
            viewState.completeProgress()
        }
    }

    fun showRestoreError() {
        presenterScope.launch {
            viewState.navigateToEndOfTrialOopsScreen()
        }
    }

    fun showRestoreSuccessDelayed() {
        presenterScope.launch {
            // Short pause before the view is told to show success
            delay(250)
            // This line runs only if presenterScope is still active after the 250 ms delay.
            viewState.navigateToSubscriptionScreen()
        }
    }

    companion object
}
