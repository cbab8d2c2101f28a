/*
 * Gives Moxy a new ProductBoardWebViewViewState for the product-board web view presenter on each
 * call.
 */
package com.server.auditor.ssh.client.help

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ProductBoardWebViewPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ProductBoardWebViewViewState()
}
