/*
 * Gives Moxy the view state for ProSuccessfullyDeactivatedScreenPresenter under the
 * `$$ViewStateProvider` naming that Moxy resolves, returning a new
 * ProSuccessfullyDeactivatedViewState on each call.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import com.server.auditor.ssh.client.contracts.ProSuccessfullyDeactivatedViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProSuccessfullyDeactivatedScreenPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> =
        ProSuccessfullyDeactivatedViewState()

}
