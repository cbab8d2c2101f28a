package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.NeededToolsSurveyViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by the presenter's class name plus "$$ViewStateProvider".
class `NeededToolsSurveyPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Returns a new NeededToolsSurveyViewState on each call; Moxy uses it to record and replay
     * commands to the view.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return NeededToolsSurveyViewState()
    }

}
