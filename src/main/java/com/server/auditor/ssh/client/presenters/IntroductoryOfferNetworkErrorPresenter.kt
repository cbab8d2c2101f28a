/*
 * Drives an IntroductoryOfferNetworkErrorView: on first attach it asks the view to initialise, a
 * close tap switches the offer loader off and then closes the flow, and a retry tap asks the view
 * to repeat its last request.
 */
package com.server.auditor.ssh.client.presenters

import app.history.OfferLoader
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.IntroductoryOfferNetworkErrorView
import moxy.MvpPresenter
import moxy.presenterScope
import kotlinx.coroutines.launch

class IntroductoryOfferNetworkErrorPresenter : MvpPresenter<IntroductoryOfferNetworkErrorView>() {

    private val termiusStorage: TermiusStorage = TermiusStorage.getInstance()
    private val loader = OfferLoader(termiusStorage)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.initView()
    }

    fun onCloseClicked() {
        presenterScope.launch {
            // Both steps share one coroutine, so closeFlow is sent only after setEnabled(false)
            // returns, and presenterScope drops the work if the presenter is destroyed first.
            loader.setEnabled(false)
            viewState.closeFlow()
        }
    }

    fun doNothing() {
    }

    fun onRetryClicked() {
        presenterScope.launch {
            viewState.retryLastRequest()
        }
    }
}
