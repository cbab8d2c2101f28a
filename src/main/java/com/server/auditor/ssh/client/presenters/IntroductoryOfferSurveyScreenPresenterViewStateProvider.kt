package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this provider by the presenter's class name plus "$$ViewStateProvider".
class `IntroductoryOfferSurveyScreenPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Each call builds a new view state instance, which buffers commands for the presenter's
     * views.
     */
    override fun getViewState(): MvpViewState<out MvpView> = IntroductoryOfferSurveyViewState()
}
