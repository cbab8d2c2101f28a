/*
 * Gives Moxy the view state for IntroductoryOfferServiceUnavailablePresenter, so that presenter's
 * view commands pass through an IntroductoryOfferServiceUnavailableViewState.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.IntroductoryOfferServiceUnavailableViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name.
open class `IntroductoryOfferServiceUnavailablePresenter$$ViewStateProvider`
    : ViewStateProvider(){

    override fun getViewState(): MvpViewState<out MvpView> {
        // Each call returns a new instance.
        return IntroductoryOfferServiceUnavailableViewState()
    }

}
