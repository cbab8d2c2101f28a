/*
 * Gives the framework a view state for this presenter.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.LinkGitHubAccountViewState

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `IntroductoryOfferFreeForStudentsPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call builds a new LinkGitHubAccountViewState instance.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return LinkGitHubAccountViewState()
    }
}
