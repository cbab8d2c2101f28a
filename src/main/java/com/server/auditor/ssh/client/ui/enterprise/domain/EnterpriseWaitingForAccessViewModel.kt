/*
 * Builds the UI state for the screen where a user waits for enterprise access, and shows the team
 * owner as the manager with a name, initials, colour, avatar and last-seen status. The init block
 * wires the use cases from the service locator and storage singletons. It also defines a cold
 * status flow driven by the account sync result. Starting uiState eagerly fills managerInfo once,
 * and the avatar is then added in a second coroutine. Later, each successful sync seen by a
 * collector of the status flow refreshes only the last-seen status.
 */
package com.server.auditor.ssh.client.ui.enterprise.domain

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.analytics.AvoAnalytics
import di.AppServiceLocator.INSTANCE as ServiceLocator
import history.GetOrDownloadUserAvatarUseCase
import history.ObtainTeamOwnerInfoInteractor
import app.history.ImageLoader as UserAvatarColorUseCase
import app.history.AvatarLoader as UserAvatarInitialsUseCase
import app.sync.EnterprisePlanInfoRepository
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.TermiusStorage
import manager.ManagerInfoUiState
import uistate.EnterpriseWaitingForAccessUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import avatar.UserAvatarDownloader
import app.sync.EnterpriseStatusStorage

class EnterpriseWaitingForAccessViewModel : ViewModel() {

    private val termiusStorage: TermiusStorage = TermiusStorage.getInstance()
    private val avoAnalytics: AvoAnalytics = AvoAnalytics.getInstance()

    private val getOrDownloadUserAvatarUseCase: GetOrDownloadUserAvatarUseCase
    private val userAvatarInitialsUseCase = UserAvatarInitialsUseCase()
    private val userAvatarColorUseCase = UserAvatarColorUseCase()

    val enterpriseIntroductionStatusFlow: Flow<DetermineEnterpriseIntroductionStatusUseCase.Status>
    private val determineEnterpriseIntroductionStatusUseCase: DetermineEnterpriseIntroductionStatusUseCase

    private val obtainTeamOwnerInfoInteractor: ObtainTeamOwnerInfoInteractor
    private val getEnterpriseManagerLastSeenUseCase: GetEnterpriseManagerLastSeenUseCase

    private val _uiState: MutableStateFlow<EnterpriseWaitingForAccessUiState>
    val uiState: StateFlow<EnterpriseWaitingForAccessUiState>

    /**
     * Assignment order matters here. The interactor and the last-seen use case must be set before
     * uiState starts eagerly on viewModelScope, whose main immediate dispatcher can run
     * prepareManagerInfo before init finishes.
     */
    init {
        val avatarCache = ServiceLocator.getAvatarCache()
        val syncRestApiClientFactory = ServiceLocator.getBackgroundSyncApiClientFactory()
        val primaryDispatcher = ServiceLocator.getPrimaryDispatcher()
        val avatarDownloader = UserAvatarDownloader(syncRestApiClientFactory, primaryDispatcher)
        getOrDownloadUserAvatarUseCase = GetOrDownloadUserAvatarUseCase(
            userAvatarCache = avatarCache,
            userAvatarDownloader = avatarDownloader
        )

        val planRepository = EnterprisePlanInfoRepository(
            insensitiveKeyValueRepository = termiusStorage.insensitiveKeyValueRepository,
            lenientJson = ServiceLocator.getLenientJson()
        )

        // This storage and the plan repository both read the same insensitive key-value repository
        // from TermiusStorage.
        val dao = EnterpriseStatusStorage(
            insensitiveKeyValueRepository = termiusStorage.insensitiveKeyValueRepository,
            ioDispatcher = ServiceLocator.getIoDispatcher()
        )
        determineEnterpriseIntroductionStatusUseCase = DetermineEnterpriseIntroductionStatusUseCase(
            termiusStorage = termiusStorage,
            enterprisePlanInfoRepository = planRepository,
            enterpriseStatusStorage = dao
        )

        obtainTeamOwnerInfoInteractor = ObtainTeamOwnerInfoInteractor(
            termiusStorage = termiusStorage,
            insensitiveKeyValueRepository = termiusStorage.insensitiveKeyValueRepository
        )
        // The last-seen use case reuses the owner-info interactor built just above, so both read
        // the same owner data.
        getEnterpriseManagerLastSeenUseCase = GetEnterpriseManagerLastSeenUseCase(
            obtainTeamOwnerInfoInteractor,
        )

        /* emit the enterprise intro status each time the bulk account sync
        has succeeded */

        val bulkAccountResultLiveData = termiusStorage.getSyncResultState()
        // asFlow also delivers the value the LiveData already holds when collection starts, so a
        // sync that succeeded earlier triggers an emission straight away.
        val bulkAccountResultFlow = bulkAccountResultLiveData.asFlow()
        // The flow is cold: nothing runs until a collector subscribes, and each collector runs its
        // own collection and status checks.
        enterpriseIntroductionStatusFlow = flow {
            bulkAccountResultFlow
                .collect { bulkResult ->
                    if (bulkResult == "success") {
                        // This launches its own coroutine, so the status emission below does not
                        // wait for the last-seen refresh.
                        updateManagerLastSeenAsync()
                        emit(determineEnterpriseIntroductionStatusUseCase.determineStatus())
                    }
                }
        }

        // _uiState is written only inside this class; callers observe it through uiState.
        _uiState = MutableStateFlow(
            value = EnterpriseWaitingForAccessUiState()
        )
        // onStart runs when stateIn begins collecting, and with Eagerly that happens once, right
        // at construction rather than on the first UI subscriber.
        uiState = _uiState
            .onStart {
                prepareManagerInfo()
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = EnterpriseWaitingForAccessUiState(),
            )

        // The opened event is tracked once per ViewModel instance, not on each recomposition or
        // resubscription.
        viewModelScope.launch {
            avoAnalytics.trackWaitingForAccessOpened()
        }
    }

    private fun prepareManagerInfo() {
        viewModelScope.launch {
            val userId = obtainTeamOwnerInfoInteractor.getUserId()
            val userFirstName = obtainTeamOwnerInfoInteractor.getFirstName()
            val userLastName = obtainTeamOwnerInfoInteractor.getLastName()
            // This builds a fresh ManagerInfoUiState, so any earlier managerInfo is replaced as a
            // whole. For example, first name "Ann" and last name "Lee" give the account name "Ann
            // Lee" for the initials.
            _uiState.update {
                it.copy(
                    managerInfo = ManagerInfoUiState(
                        avatarColor = userAvatarColorUseCase.getAvatarColor(
                            userId = userId,
                            username = userFirstName
                        ),
                        initials = userAvatarInitialsUseCase.getInitials(
                            username = userFirstName,
                            accountName = "$userFirstName $userLastName"
                        ),
                        firstName = userFirstName,
                        lastName = userLastName,
                        lastSeenStatus = getEnterpriseManagerLastSeenUseCase.getLastSeenStatus()
                    )
                )
            }

            // The avatar is requested only after managerInfo is set, because the later copy leaves
            // a null managerInfo untouched.
            updateManagerAvatarAsync(userId = userId)
        }
    }

    private fun updateManagerAvatarAsync(
        userId: Long
    ) {
        viewModelScope.launch {
            // The avatar lookup suspends inside update, so the cache or download finishes before
            // the new state is published.
            _uiState.update { state ->
                val avatarUri = getOrDownloadUserAvatarUseCase.getOrDownloadAvatar(
                    context = TermiusApplication.getTermiusAppContext(),
                    userId = userId
                )
                // If managerInfo is still null, the state keeps null and the fetched avatar is
                // discarded.
                state.copy(
                    managerInfo = state.managerInfo?.copy(
                        avatarUri = avatarUri
                    )
                )
            }
        }
    }

    /**
     * This is internal so the status flow above can call it after each successful sync.
     */
    internal fun updateManagerLastSeenAsync() {
        viewModelScope.launch {
            // As with the avatar, this changes nothing while managerInfo is null, for example if
            // it runs before prepareManagerInfo has set it.
            _uiState.update { state ->
                state.copy(
                    managerInfo = state.managerInfo?.copy(
                        lastSeenStatus = getEnterpriseManagerLastSeenUseCase.getLastSeenStatus()
                    )
                )
            }
        }
    }

    fun onBackPressed() {
        viewModelScope.launch {

        }
    }

    fun onDismissPopUpRequested() {
        viewModelScope.launch {
        }
    }

}
