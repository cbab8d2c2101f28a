/*
 * Presenter for a screen that suggests setting up a team vault for the team given by teamId. It
 * records a screen view on first attach, then either shows the promotion or navigates to the team
 * presence screen.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.team.TeamPresenceSetupTeamVaultPromotionView
import app.analytics.AvoAnalytics
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import java.util.UUID

class TeamPresenceSetupTeamVaultPromotionPresenter(
        private val teamId: Int
) : MvpPresenter<TeamPresenceSetupTeamVaultPromotionView>() {

    private val teamRepository = AvoAnalytics.getApi()
    /**
     * Generated once per presenter instance, so every promotion shown by this presenter carries
     * the same id.
     */
    private val promotionId: String = UUID.randomUUID().toString()

    fun onPromotionSkipped() {
    }

    fun notifyPromotionDone() {
        presenterScope.launch {
            viewState.navigateToTeamPresenceScreen()
        }
    }

    fun promoteTeamVault() {
        presenterScope.launch {
            viewState.showTeamVaultPromotion(teamId, promotionId)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        teamRepository.trackScreen()
    }

}
