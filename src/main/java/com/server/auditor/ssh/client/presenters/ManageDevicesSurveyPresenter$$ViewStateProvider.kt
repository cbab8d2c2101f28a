package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.SurveyViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `ManageDevicesSurveyPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Supplies a fresh SurveyView state object for the presenter's commands.
     */
    override fun getViewState(): MvpViewState<out MvpView> =
        SurveyViewState()
}
