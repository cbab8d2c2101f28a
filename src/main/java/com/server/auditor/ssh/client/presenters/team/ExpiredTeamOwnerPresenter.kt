/*
 * Drives an EmailConfirmationView by forwarding user actions to view-state calls. On first attach
 * it initializes the view and records a screen-shown analytics event. The other actions each run
 * one view-state call, sometimes after an analytics call, inside presenterScope coroutines.
 */
package com.server.auditor.ssh.client.presenters.team

import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.EmailConfirmationView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ExpiredTeamOwnerPresenter : MvpPresenter<EmailConfirmationView>() {

    private val teamManager = AvoAnalytics.getInstance()
    /**
     * Read once when the presenter is built; it is null when no API key is stored.
     */
    private val username = TermiusStorage.getInstance().apiKey?.username

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Moxy calls this only on the first attach, so reattached views are not re-initialized or
        // re-tracked.
        viewState.initView()

        teamManager.trackScreenShown()
    }


    fun onDoneClick() {
    }


    fun onBackClick() {
    }


    fun openUrl(url: String) {
        presenterScope.launch {
            viewState.setEmail(url)
        }
    }

    fun showConfirmDialog() {
        presenterScope.launch {
            viewState.showSuccess()
        }
    }

    fun loadTeamInfo() {
        presenterScope.launch {
            teamManager.trackTeamInfoRequested()
            // Passes the username captured at construction, which may be null.
            viewState.showEmailError(username)
        }
    }

    fun onRefresh(isSuccess: Boolean) {
        presenterScope.launch {
            // A false result leaves the view open; only a successful refresh closes the flow.
            if (isSuccess)
                viewState.closeFlow()
        }
    }

    fun closeView() {
        presenterScope.launch {
            viewState.closeFlow()
        }
    }

}
