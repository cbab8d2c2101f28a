/*
 * The state is picked once, at construction, and never changes, because the mutable flow is
 * exposed only as a read-only StateFlow.
 */
package com.server.auditor.ssh.client.viewmodels

import androidx.lifecycle.ViewModel
import com.server.auditor.ssh.client.models.SetupTeamVaultShareEntitiesSectionType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * What the team vault setup's success screen tells: how many members were invited, else which entities
 * were moved to the team vault, else nothing beyond the title.
 */
class SetupTeamVaultSuccessViewModel(
    invitedMembersCount: Int,
    sharedEntities: List<SetupTeamVaultShareEntitiesSectionType>,
) : ViewModel() {

    sealed class UiState {
        object Idle : UiState()
        data class MembersInvited(val count: Int) : UiState()
        data class EntitiesMoved(val sections: List<SetupTeamVaultShareEntitiesSectionType>) : UiState()
    }

    /**
     * Invites win: 3 invited members with 2 moved sections give MembersInvited(3). A count of 0
     * falls through to the sections, and no sections then give Idle.
     */
    val uiState: StateFlow<UiState> = MutableStateFlow(
        when {
            invitedMembersCount > 0 -> UiState.MembersInvited(invitedMembersCount)
            sharedEntities.isNotEmpty() -> UiState.EntitiesMoved(sharedEntities)
            else -> UiState.Idle
        }
    )
}
