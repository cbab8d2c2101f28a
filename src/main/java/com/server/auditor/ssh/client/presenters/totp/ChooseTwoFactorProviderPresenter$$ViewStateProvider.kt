package com.server.auditor.ssh.client.presenters.totp

import com.server.auditor.ssh.client.contracts.ChooseTwoFactorProviderViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this provider by its generated class name.
class `ChooseTwoFactorProviderPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call returns a new view state, so commands queued for one presenter never reach
     * another.
     */
    override fun getViewState(): MvpViewState<out MvpView> = ChooseTwoFactorProviderViewState()
}
