/*
 * Gives Moxy a new EndOfTrialOopsScreenViewState on every call; that state holds the end-of-trial
 * presenter's view commands and replays them to views.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import com.server.auditor.ssh.client.contracts.trials.EndOfTrialOopsScreenViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `EndOfTrialOopsScreenPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = EndOfTrialOopsScreenViewState()
}
