package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.TagsManagerScreenViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy looks this class up by the presenter's name followed by "$$ViewStateProvider"
class `TagsManagerScreenPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * A new view state is returned on each call, so queued commands are kept per instance.
     */
    override fun getViewState(): MvpViewState<out MvpView> =
            TagsManagerScreenViewState()
}
