/*
 * Gives Moxy a new BackUpAndSyncSecureSyncSetupScreenViewState on every call; that state holds the
 * setup presenter's view commands and replays them to attached views.
 */
package com.server.auditor.ssh.client.presenters.backupandsync

import com.server.auditor.ssh.client.contracts.BackUpAndSyncSecureSyncSetupScreenViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `BackUpAndSyncSecureSyncSetupScreenPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = BackUpAndSyncSecureSyncSetupScreenViewState()
}
