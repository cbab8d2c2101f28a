/*
 * Supplies Moxy with the view state for NsdSearchScreenPresenter; each getViewState call builds a
 * new SuggestionsViewState.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.SuggestionsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `NsdSearchScreenPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SuggestionsViewState()
    }
}
