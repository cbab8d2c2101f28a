/*
 * Returns a fresh IntroductoryOfferCongratulationsViewState, which Moxy uses to keep and replay
 * the congratulations presenter's view commands.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.IntroductoryOfferCongratulationsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name plus "$$ViewStateProvider".
class `IntroductoryOfferCongratulationsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = IntroductoryOfferCongratulationsViewState()
}
