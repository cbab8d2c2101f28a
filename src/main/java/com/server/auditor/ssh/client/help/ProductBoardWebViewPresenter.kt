/*
 * Drives a web page screen: on first attach it shows loading and loads the given address, and
 * later calls end loading and switch the support action on or off.
 */
package com.server.auditor.ssh.client.help

import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ProductBoardWebViewPresenter(private val address: String) : MvpPresenter<ProductBoardWebView>() {

    /**
     * Both toggles post through presenterScope, so they run in that scope.
     */
    fun enableSupportAction() {
        presenterScope.launch {
            viewState.setLoading(false)
            viewState.setSupportActionEnabled(true)
        }
    }

    fun disableSupportAction() {
        presenterScope.launch {
            viewState.setLoading(false)
            viewState.setSupportActionEnabled(false)
        }
    }

    /**
     * Support stays disabled until enable or disable is called.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.init()
        viewState.setSupportActionEnabled(false)
        viewState.setLoading(true)
        viewState.loadUrl(address)
    }
}
