/*
 * Gives the FIDO2 key presenter a new GenerateWebAuthnKeyViewState, so commands sent while no view
 * is attached are replayed when one attaches.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.GenerateWebAuthnKeyViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `GenerateWebAuthnKeyPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = GenerateWebAuthnKeyViewState()
}
