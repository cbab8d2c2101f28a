/*
 * Drives the screen shown once a team has been deactivated at the end of a team trial. On first
 * attach it hands the view the end-of-trial action passed in at construction. When the user
 * applies that action, the preference update runs first and the view is closed afterwards.
 */
package com.server.auditor.ssh.client.presenters.team

import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.teamtrial.TeamSuccessfullyDeactivatedView
import com.server.auditor.ssh.client.models.EndOfTeamTrialTargetAction
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import storage.KeyValueStore

class TeamSuccessfullyDeactivatedScreenPresenter(
    private val teamTrialTargetAction: EndOfTeamTrialTargetAction
) : MvpPresenter<TeamSuccessfullyDeactivatedView>() {

    private val keyValueStore =
        KeyValueStore(TermiusStorage.getInstance().insensitiveKeyValueRepository)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setTargetAction(teamTrialTargetAction)
    }

    fun applyTargetAction() {
        // Both calls run in one coroutine, in order, so close is reached only after
        // applyPreferencesAction has returned.
        presenterScope.launch {
            applyPreferencesAction()
            viewState.close()
        }
    }

    private suspend fun applyPreferencesAction() {
        // Only the starter-plan downgrade writes to the key-value store; the pro downgrade and
        // both pro purchase actions go straight on to closing.
        when (teamTrialTargetAction) {
            EndOfTeamTrialTargetAction.DowngradeToStarterPlan -> {
                keyValueStore.onTeamTrialEndedAndUserDowngradeToStarterPlan()
            }

            EndOfTeamTrialTargetAction.DowngradeToProPlan,
            is EndOfTeamTrialTargetAction.BuyProMonthlyPlan,
            is EndOfTeamTrialTargetAction.BuyProYearlyPlan -> { /* do nothing */ }
        }
    }

    fun onClose() {
        // do nothing in presenter
    }
}
