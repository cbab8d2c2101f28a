package uistate

import manager.ManagerInfoUiState

/** What the waiting-for-access screen shows: the team manager, null until loaded. */
data class EnterpriseWaitingForAccessUiState(
    val managerInfo: ManagerInfoUiState? = null,
)
