/*
 * Declares the purchase processing page's view calls and a view state that forwards each one to
 * the view handed to keep or once.
 */
package com.server.auditor.ssh.client.contracts.account

import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo
import com.server.auditor.ssh.client.contracts.CommandViewState
import moxy.MvpView

/** The page that verifies a store purchase: progress, then the thanks page or the oops page. */
interface ProcessingPurchaseView : MvpView {
    fun onPurchaseProcessingStarted()

    fun onPurchaseInfoReceived(purchasedSubscriptionInfo: AcknowledgeSubscriptionInfo)

    fun completeProgress()

    fun navigateToSubscriptionScreen()

    fun navigateToEndOfTrialScreen()
}

/**
 * Only onPurchaseProcessingStarted goes through keep, while the received info, progress completion
 * and both navigations go through once.
 */
class ProcessingPurchaseViewState : CommandViewState<ProcessingPurchaseView>(), ProcessingPurchaseView {
    override fun onPurchaseProcessingStarted() = keep("onPurchaseProcessingStarted") { it.onPurchaseProcessingStarted() }

    /**
     * The AcknowledgeSubscriptionInfo is captured in the once block and passed to the view
     * unchanged.
     */
    override fun onPurchaseInfoReceived(purchasedSubscriptionInfo: AcknowledgeSubscriptionInfo) =
        once("onPurchaseInfoReceived") { it.onPurchaseInfoReceived(purchasedSubscriptionInfo) }

    override fun completeProgress() = once("completeProgress") { it.completeProgress() }

    override fun navigateToSubscriptionScreen() = once("navigateToSubscriptionScreen") { it.navigateToSubscriptionScreen() }

    override fun navigateToEndOfTrialScreen() = once("navigateToEndOfTrialScreen") { it.navigateToEndOfTrialScreen() }
}
