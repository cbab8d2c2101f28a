/*
 * Gives Moxy the view state for IntroductoryOfferNetworkErrorPresenter, so that presenter's view
 * commands pass through a RetryViewState2.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.RetryViewState2
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name.
open class `IntroductoryOfferNetworkErrorPresenter$$ViewStateProvider`
    : ViewStateProvider(){

    override fun getViewState(): MvpViewState<out MvpView> {
        // Each call builds a new instance.
        return RetryViewState2()
    }

}
