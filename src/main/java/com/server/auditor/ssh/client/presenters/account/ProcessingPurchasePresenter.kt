/*
 * Shows progress of a subscription purchase whose details come in through the constructor. On
 * first attach the view learns processing has started and receives those details. Later calls map
 * purchase outcomes to the view: success completes progress, failure opens the end-of-trial
 * screen, and idle does nothing.
 */
package com.server.auditor.ssh.client.presenters.account

import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo
import com.server.auditor.ssh.client.contracts.account.ProcessingPurchaseView

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import moxy.MvpPresenter
import moxy.presenterScope

class ProcessingPurchasePresenter(private val purchasedSubscriptionInfo: AcknowledgeSubscriptionInfo) : MvpPresenter<ProcessingPurchaseView>() {

    private fun showSubscriptionInfo(acknowledgeSubscriptionInfo: AcknowledgeSubscriptionInfo) {
        viewState.onPurchaseInfoReceived(acknowledgeSubscriptionInfo)
    }

    fun onPurchaseIdle() {
        // Intentionally does nothing
    }

    fun onPurchaseSuccess() {
        presenterScope.launch {
            viewState.completeProgress()
        }
    }

    fun onPurchaseFailed() {
        presenterScope.launch {
            viewState.navigateToEndOfTrialScreen()
        }
    }

    /**
     * Sends the same constructor-supplied info to the view again.
     */
    fun resendSubscriptionInfo() {
        presenterScope.launch {
            showSubscriptionInfo(purchasedSubscriptionInfo)
        }
    }

    fun showDelayedResult() {
        presenterScope.launch {
            // Waits 250 ms before navigating; the wait runs in presenterScope, so it stops if that
            // scope is cancelled.
            delay(250)
            viewState.navigateToSubscriptionScreen()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.onPurchaseProcessingStarted()
        showSubscriptionInfo(purchasedSubscriptionInfo)
    }
}
