/*
 * Gives Moxy a new ProgressViewState for the update info presenter, so its view commands pass
 * through that object.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.ProgressViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `UpdateInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ProgressViewState()
}
