/*
 * Declares the thank-you screen shown after a purchase and a view state that passes each call to
 * CommandViewState under a tag. initViews goes through keep, while finishWithResult and
 * openRegistrationFlow go through once. The isNeedToUpgrade flag reaches the view unchanged.
 */
package com.server.auditor.ssh.client.contracts.account

import com.server.auditor.ssh.client.contracts.CommandViewState
import moxy.MvpView

/** The thank-you page after a purchase: continue, then close or register as the subscription is. */
interface SubscriptionView : MvpView {
    fun initViews()

    fun finishWithResult()

    fun openRegistrationFlow(isNeedToUpgrade: Boolean)
}

class ThanksForPurchaseSubscriptionViewState : CommandViewState<SubscriptionView>(), SubscriptionView {
    override fun initViews() = keep("initViews") { it.initViews() }

    override fun finishWithResult() = once("finishWithResult") { it.finishWithResult() }

    override fun openRegistrationFlow(isNeedToUpgrade: Boolean) =
        once("openRegistrationFlow") { it.openRegistrationFlow(isNeedToUpgrade) }
}
