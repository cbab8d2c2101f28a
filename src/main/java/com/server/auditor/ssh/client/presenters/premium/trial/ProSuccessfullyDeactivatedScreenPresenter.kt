/*
 * Presenter for the screen confirming that Pro was deactivated. It initializes the view on first
 * attach. When deactivation is acknowledged, it records that in a key-value store and then closes
 * the screen.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.ProSuccessfullyDeactivatedView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import storage.KeyValueStore

class ProSuccessfullyDeactivatedScreenPresenter : MvpPresenter<ProSuccessfullyDeactivatedView>() {

    /**
     * Wraps the insensitive key-value repository held by the TermiusStorage singleton.
     */
    private val store: KeyValueStore =
        KeyValueStore(TermiusStorage.getInstance().insensitiveKeyValueRepository)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Unlike the other commands, this one is sent directly, outside a coroutine.
        viewState.initView()
    }

    fun onDeactivated() {
        presenterScope.launch {
            // The handled mark is written before the close command, so the screen closes only
            // after the record step.
            store.markDeactivationHandled()
            viewState.closeScreen()
        }
    }

    fun onDismiss() = Unit

}
