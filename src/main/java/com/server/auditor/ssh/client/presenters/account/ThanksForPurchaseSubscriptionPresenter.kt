/*
 * Closes a purchase thank-you screen by checking the stored subscription state when asked and
 * either finishing with a result or opening registration.
 */
package com.server.auditor.ssh.client.presenters.account

import com.server.auditor.ssh.client.app.TermiusStorage as AppStorage
import com.server.auditor.ssh.client.contracts.account.SubscriptionView

import kotlinx.coroutines.launch

import moxy.MvpPresenter
import moxy.presenterScope

class ThanksForPurchaseSubscriptionPresenter : MvpPresenter<SubscriptionView>() {

    private val subscriptionManager: AppStorage = AppStorage.getInstance()

    fun onCloseClicked() {
    }

    /**
     * An active subscription ends the screen with a result; otherwise registration opens with the
     * flag set to false.
     */
    fun checkSubscription() {
        presenterScope.launch {
            if (subscriptionManager.isSubscriptionActive) {
                viewState.finishWithResult()
            } else {
                // The registration is always opened with false here.
                viewState.openRegistrationFlow(false)
            }
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initViews()
    }
}
