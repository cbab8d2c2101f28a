/*
 * Supplies Moxy with a new ConnectionEditorContractViewState, which carries the telnet section
 * presenter's view commands.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.ConnectionEditorContractViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TelnetConfigEditorPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ConnectionEditorContractViewState()
}
