/*
 * Moxy presenter for a ProgressView. Each public method launches a coroutine in presenterScope and
 * forwards one command to viewState, so the command runs after the call returns and is cancelled
 * with the presenter.
 */
package com.server.auditor.ssh.client.presenters

import di.AppServiceLocator.INSTANCE as ServiceLocator
import app.history.SettingsStore
import com.server.auditor.ssh.client.contracts.ProgressView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class UpdateInfoPresenter : MvpPresenter<ProgressView>() {

    private val settings: SettingsStore = ServiceLocator.settingsStore

    fun handleResult(resultCode: Int) {
        presenterScope.launch {
            // Only result code 1001 hides the progress; other codes are ignored
            when (resultCode) {
                1001 -> viewState.hideProgress()
                else -> {}
            }
        }
    }

    fun updateViewState() {
        presenterScope.launch {
            // The sync flag is read only once per call, so the caller must call this again to
            // refresh the loading state after a sync starts or ends.
            if (settings.isSyncInProgress()) {
                viewState.showLoading()
            } else {
                viewState.hideLoading()
            }
        }
    }

    fun dismissDialog() {
        presenterScope.launch {
            viewState.showError()
        }
    }

    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.onDone()
        }
    }
}
