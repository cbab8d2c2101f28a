/*
 * Passes each debug-screen action to the matching KeyStepsView command, launching each one as a
 * coroutine in presenterScope so pending calls end with the presenter, while initViews is sent
 * once, on first attach, without a coroutine.
 */
package com.server.auditor.ssh.client.debug

import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ConnectionProgressPrototypePresenter : MvpPresenter<KeyStepsView>() {

    fun onAddFingerprintStep() {
        presenterScope.launch {
            viewState.addFingerprintStep()
        }
    }

    fun onAddIdentityStep() {
        presenterScope.launch {
            viewState.addIdentityStep()
        }
    }

    fun onAddInteractiveStep() {
        presenterScope.launch {
            viewState.addInteractiveStep()
        }
    }

    fun onAddKeyStep() {
        presenterScope.launch {
            viewState.addKeyStep()
        }
    }

    fun onAddPasswordStep() {
        presenterScope.launch {
            viewState.addPasswordStep()
        }
    }

    fun onHideProgress() {
        presenterScope.launch {
            viewState.hideProgress()
        }
    }

    fun onMarkFailed() {
        presenterScope.launch {
            viewState.markFailed()
        }
    }

    fun onMarkSuccess() {
        presenterScope.launch {
            viewState.markSuccess()
        }
    }

    fun onShowProgress() {
        presenterScope.launch {
            viewState.showProgress()
        }
    }

    /**
     * Moxy calls this only for the first view attached to this presenter, so a view re-created
     * later does not get initViews again.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.initViews()
    }
}
