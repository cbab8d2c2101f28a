/*
 * Hands Moxy a new SshKeyEditorViewState as the view state of EditSshKeyPresenter, which drives an
 * SshKeyEditorView.
 */
package com.server.auditor.ssh.client.presenters.sshkey

import com.server.auditor.ssh.client.contracts.sshkey.SshKeyEditorViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `EditSshKeyPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = SshKeyEditorViewState()
}
