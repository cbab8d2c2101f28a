/*
 * Supplies a new IntroductoryOfferBeforeSurveyViewState on each call. Moxy's view state holds the
 * presenter's commands and plays them back to each view that attaches.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.IntroductoryOfferBeforeSurveyViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name plus "$$ViewStateProvider".
class `IntroductoryOfferBeforeSurveyPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = IntroductoryOfferBeforeSurveyViewState()
}
