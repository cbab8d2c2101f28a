/*
 * Builds its own storage, plan repository and use case from the shared storage and service locator
 * rather than taking them in. Both merged sources compute their status through the same use case.
 */
package com.server.auditor.ssh.client.ui.enterprise.domain

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import app.sync.EnterprisePlanInfoRepository
import app.sync.EnterpriseStatusStorage
import com.server.auditor.ssh.client.app.TermiusStorage
import di.AppServiceLocator.INSTANCE as ServiceLocator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * The continue-on-desktop screen's state: the enterprise introduction status after each successful bulk
 * account sync, and the dismissed status once the user leaves with back or by dismissing the pop-up.
 */
class EnterpriseContinueOnDesktopViewModel : ViewModel() {

    private val termiusStorage: TermiusStorage = TermiusStorage.getInstance()
    private val enterpriseStatusStorage = EnterpriseStatusStorage(
        termiusStorage.insensitiveKeyValueRepository,
        ServiceLocator.getIoDispatcher(),
    )
    private val determineEnterpriseIntroductionStatusUseCase = DetermineEnterpriseIntroductionStatusUseCase(
        termiusStorage = termiusStorage,
        enterprisePlanInfoRepository = EnterprisePlanInfoRepository(
            termiusStorage.insensitiveKeyValueRepository,
            ServiceLocator.getLenientJson(),
        ),
        enterpriseStatusStorage = enterpriseStatusStorage,
    )
    /**
     * No replay: a dismissal emitted while nothing collects is lost from the flow. Later
     * recomputations still see the flag set by setIntroductionDismissed.
     */
    private val dismissals = MutableSharedFlow<DetermineEnterpriseIntroductionStatusUseCase.Status>(extraBufferCapacity = 1)

    /**
     * LiveData.asFlow starts each collection with the current value if one is set, so a collector
     * arriving after a successful sync gets a status at once; other results are filtered out.
     */
    val enterpriseIntroductionStatusFlow: Flow<DetermineEnterpriseIntroductionStatusUseCase.Status> = merge(
        termiusStorage.getSyncResultState().asFlow()
            .filter { it == "success" }
            .map { determineEnterpriseIntroductionStatusUseCase.determineStatus() },
        dismissals,
    )

    fun onBackPressed() = dismiss()

    fun onDismissPopUpRequested() = dismiss()

    /**
     * The status is asked for only after setIntroductionDismissed has been called, so it can come
     * back Dismissed; with no enterprise plan stored it is still Completed.
     */
    private fun dismiss() {
        enterpriseStatusStorage.setIntroductionDismissed()
        dismissals.tryEmit(determineEnterpriseIntroductionStatusUseCase.determineStatus())
    }
}
