package com.server.auditor.ssh.client.ui.enterprise.domain

import app.sync.EnterprisePlanInfoRepository
import app.sync.EnterpriseStatusStorage
import com.server.auditor.ssh.client.app.TermiusStorage

/**
 * Where an enterprise account stands in its introduction, from what the last bulk account sync stored:
 * no enterprise plan or a desktop device means it is completed; a dismissed introduction stays
 * dismissed; without team access the user waits for it; else the introduction is pending.
 */
class DetermineEnterpriseIntroductionStatusUseCase(
    private val termiusStorage: TermiusStorage,
    private val enterprisePlanInfoRepository: EnterprisePlanInfoRepository,
    private val enterpriseStatusStorage: EnterpriseStatusStorage,
) {
    sealed class Status {
        data object Pending : Status()
        data object WaitingForAccess : Status()
        data object Completed : Status()
        data object Dismissed : Status()
    }

    /** What the waiting-for-access screen does for a status. */
    sealed class Result {
        data object ContinueOnDesktop : Result()
        data object Stay : Result()
        data object Dismissed : Result()
        data object Closed : Result()

        companion object {
            @JvmStatic
            fun of(status: Status): Result = when (status) {
                Status.Pending -> ContinueOnDesktop
                Status.WaitingForAccess -> Stay
                Status.Completed -> Closed
                Status.Dismissed -> Dismissed
            }
        }
    }

    fun determineStatus(): Status {
        val preferences = termiusStorage.insensitiveKeyValueRepository
        return when {
            enterprisePlanInfoRepository.getEnterprisePlanInfo() == null -> Status.Completed
            preferences.getBoolean("promotions_has_desktop_device", false) -> Status.Completed
            enterpriseStatusStorage.isIntroductionDismissed() -> Status.Dismissed
            !termiusStorage.isTeamAccount() -> Status.WaitingForAccess
            else -> Status.Pending
        }
    }
}
