/*
 * Presenter for the dialog shown to a team trial owner when a downgrade goes wrong. It shows the
 * oops state once, on first attach. Retry, support and later clicks each map to a matching view
 * command.
 */
package com.server.auditor.ssh.client.presenters.team

import com.server.auditor.ssh.client.contracts.TeamTrialOwnerAwaitingDowngradeOopsView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class TeamTrialOwnerAwaitingDowngradeOopsPresenter :
    MvpPresenter<TeamTrialOwnerAwaitingDowngradeOopsView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch { viewState.showDowngradeOops() }
    }

    fun onCloseClick() {
        // do nothing in presenter
    }

    /**
     * A successful result closes the view; a failed one leaves the dialog open.
     */
    fun showDowngradeResult(isSuccess: Boolean) {
        presenterScope.launch {
            if (isSuccess) viewState.close()
        }
    }

    fun onRetryClick() {
        presenterScope.launch { viewState.showRetry() }
    }

    fun onSupportClick() {
        presenterScope.launch { viewState.showSupport() }
    }

    fun onLaterClick() {
        presenterScope.launch { viewState.showLater() }
    }
}
