/*
 * Presenter for the screen shown after team invites are sent. On first attach it initializes the
 * view and records a screen view through the analytics API, and showInvitesSent sends the view on
 * to the team presence screen.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.TeamPresenceView
import app.analytics.AvoAnalytics
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class TeamPresenceInvitesSentPresenter : MvpPresenter<TeamPresenceView>() {

    private val teamRepository = AvoAnalytics.getApi()

    fun onRefresh() {
    }

    fun showInvitesSent() {
        presenterScope.launch {
            viewState.navigateToTeamPresenceScreen()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        teamRepository.trackScreen()
    }

}
