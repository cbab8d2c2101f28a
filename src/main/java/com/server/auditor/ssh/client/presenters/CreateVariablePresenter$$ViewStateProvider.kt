/*
 * Pairs the variable presenter with a fresh IdentityEditorViewState on each call, which replays
 * queued commands to the attached view.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.IdentityEditorViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CreateVariablePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = IdentityEditorViewState()
}
