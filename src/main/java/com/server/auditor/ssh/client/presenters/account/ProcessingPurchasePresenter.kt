package com.server.auditor.ssh.client.presenters.account

import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo
import com.server.auditor.ssh.client.contracts.account.ProcessingPurchaseView

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import moxy.MvpPresenter
import moxy.presenterScope

/**
 * The same purchasedSubscriptionInfo is shown on first attach and whenever resendSubscriptionInfo
 * is called.
 */
class ProcessingPurchasePresenter(private val purchasedSubscriptionInfo: AcknowledgeSubscriptionInfo) : MvpPresenter<ProcessingPurchaseView>() {

    private fun showSubscriptionInfo(acknowledgeSubscriptionInfo: AcknowledgeSubscriptionInfo) {
        viewState.showSubscriptionInfo(acknowledgeSubscriptionInfo)
    }

    /**
     * Idle purchase state needs no view change.
     */
    fun onPurchaseIdle() {
        // Intentionally does nothing
    }

    fun onPurchaseSuccess() {
        presenterScope.launch {
            viewState.showPurchaseSuccess()
        }
    }

    fun onPurchaseFailed() {
        presenterScope.launch {
            viewState.showPurchaseFailed()
        }
    }

    fun resendSubscriptionInfo() {
        presenterScope.launch {
            showSubscriptionInfo(purchasedSubscriptionInfo)
        }
    }

    fun showDelayedResult() {
        presenterScope.launch {
            // Waits 250 ms on presenterScope; if the presenter is destroyed first, the launch is
            // cancelled and no result is shown.
            delay(250)
            viewState.showDelayedResult()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        showSubscriptionInfo(purchasedSubscriptionInfo)
    }
}
