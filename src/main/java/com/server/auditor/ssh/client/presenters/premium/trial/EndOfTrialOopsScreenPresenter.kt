/*
 * Drives the end-of-trial oops screen by forwarding each request to a single view-state command.
 * Every command is launched in presenterScope, so it runs on the presenter's coroutine scope and
 * not on the caller's.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import com.server.auditor.ssh.client.contracts.trials.EndOfTrialOopsScreenView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class EndOfTrialOopsScreenPresenter : MvpPresenter<EndOfTrialOopsScreenView>() {

    fun showOopsScreen() {
        presenterScope.launch {
            viewState.showOopsScreen()
        }
    }

    /**
     * initView is issued only on the first attach, not on every later view attach.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        presenterScope.launch {
            viewState.initView()
        }
    }

    fun showWelcomeScreen() {
        presenterScope.launch {
            viewState.showWelcomeScreen()
        }
    }

    /**
     * Dismissal is accepted but does nothing.
     */
    fun onDismiss() = Unit

}
