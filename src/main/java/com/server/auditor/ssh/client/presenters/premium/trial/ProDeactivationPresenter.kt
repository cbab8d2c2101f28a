/*
 * Maps each button on the end-of-trial page to a single navigation command on the view and keeps
 * no state; initView runs once, on the first attach.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import com.server.auditor.ssh.client.contracts.ProDeactivationView
import moxy.MvpPresenter

/**
 * The Pro trial's end-of-trial page: the user goes on with Starter, which deactivates Pro, or
 * requests an extension of the trial.
 */
class ProDeactivationPresenter : MvpPresenter<ProDeactivationView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    fun onContinueWithStarterClicked() = viewState.navigateToProSuccessfullyDeactivatedScreen()

    fun onRequestExtensionClicked() = viewState.navigateToRequestExtensionScreen()

    fun onBackPressed() = viewState.navigateBack()

    /**
     * Close ends the whole flow, while back only steps back.
     */
    fun onCloseClicked() = viewState.closeFlow()
}
