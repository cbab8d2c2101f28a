/*
 * Runs the same flow as the network-error presenter for an
 * IntroductoryOfferServiceUnavailableView: initView on first attach, a close tap that disables the
 * offer loader before closing the flow, and a retry tap passed to the view.
 */
package com.server.auditor.ssh.client.presenters

import app.history.OfferLoader
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.IntroductoryOfferServiceUnavailableView
import moxy.MvpPresenter
import moxy.presenterScope
import kotlinx.coroutines.launch

class IntroductoryOfferServiceUnavailablePresenter : MvpPresenter<IntroductoryOfferServiceUnavailableView>() {

    private val termiusStorage: TermiusStorage = TermiusStorage.getInstance()
    private val loader = OfferLoader(termiusStorage)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.initView()
    }

    fun onCloseClicked() {
        presenterScope.launch {
            // closeFlow waits in this coroutine until setEnabled(false) has returned.
            loader.setEnabled(false)
            viewState.closeFlow()
        }
    }

    fun doNothing() {
    }

    fun onRetryClicked() {
        presenterScope.launch {
            // The presenter makes no request itself; repeating it is left to the view.
            viewState.retryLastRequest()
        }
    }

}
