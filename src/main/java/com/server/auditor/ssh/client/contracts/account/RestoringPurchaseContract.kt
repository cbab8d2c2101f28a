/*
 * Declares the purchase restore page's view calls and a view state that forwards each one to the
 * view handed to keep or once.
 */
package com.server.auditor.ssh.client.contracts.account

import com.server.auditor.ssh.client.contracts.CommandViewState
import moxy.MvpView

/** The page that restores a store purchase: progress, then the thanks page or the oops page. */
interface RestoringPurchaseContract : MvpView {
    fun retry()

    fun restorePurchase()

    fun completeProgress()

    fun navigateToSubscriptionScreen()

    fun navigateToEndOfTrialOopsScreen()
}

class RestoringPurchaseViewState : CommandViewState<RestoringPurchaseContract>(), RestoringPurchaseContract {
    /**
     * retry is the only keep command here, and restorePurchase, completeProgress and both
     * navigations go through once under their own tags.
     */
    override fun retry() = keep("retry") { it.retry() }

    override fun restorePurchase() = once("restorePurchase") { it.restorePurchase() }

    override fun completeProgress() = once("completeProgress") { it.completeProgress() }

    override fun navigateToSubscriptionScreen() = once("navigateToSubscriptionScreen") { it.navigateToSubscriptionScreen() }

    override fun navigateToEndOfTrialOopsScreen() = once("navigateToEndOfTrialOopsScreen") { it.navigateToEndOfTrialOopsScreen() }
}
