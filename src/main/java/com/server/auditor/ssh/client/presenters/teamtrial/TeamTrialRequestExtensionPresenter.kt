/*
 * Runs a stepwise team trial extension screen. It reads the stored days left, counts groups, then
 * counts hosts, then asks the server for the trial status, and it pushes each result to the Moxy
 * view state. Each step runs in a presenterScope coroutine and records itself in screenState
 * first, so later code knows which row to update or which step to redo. The counters and the
 * loaded flag are shared between the local database path and a remote fallback. That fallback
 * builds a SyncJob from the active team key and stored encryption settings whenever local ids are
 * empty. The public callbacks move to the next step after a 400 ms pause, and runStateMachine
 * resets the view from the current step onward.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import android.util.Base64
import com.server.auditor.ssh.client.app.TermiusStorage as AppStorage
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialRequestExtensionView
import com.server.auditor.ssh.client.fragments.team.dialogs.TeamTrialRequestExtensionScreen.ColorScheme
import crypto.CryptoConfig
import crypto.KeyDerivationConfig
import dates.DateUtils
import days.DayCalculator
import app.di.DatabaseHolder
import di.AppServiceLocator.INSTANCE as ServiceLocator
import encryption.EncryptedPayload
import encryption.EncryptionPipeline
import encryption.KeyPairCipher
import encryption.RemoteEncryptionHandler
import groups.GroupsSource
import app.history.VaultKeysUseCase
import hosts.HostsSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mac.MacConfig
import moxy.MvpPresenter
import moxy.presenterScope
import kotlinx.coroutines.Dispatchers
import sources.EncryptedGroupsSource
import sources.EncryptedHostsSource
import app.teams.BulkDataFetcher
import teams.TeamKeysFetcher
import teams.TeamKeysOptions
import teams.TeamKeysResponse
import app.teams.StoredCountReader
import teams.TeamTrialRemoteDataSource
import trial.SyncJob
import trial.SyncJob.SyncJobResult
import trial.TeamTrialStatusFlow
import trial.TeamTrialStatusFlow.TeamTrialStatusResult
import java.util.Calendar
import java.util.Date

class TeamTrialRequestExtensionPresenter : MvpPresenter<TeamTrialRequestExtensionView>() {

    /**
     * Last known counts, written either from local ids or from one remote SyncJob result; a count
     * stays 0 until one of those paths sets it.
     */
    private var groupsCount: Int = 0
    private var hostsCount: Int = 0
    /**
     * Filled by showDaysLeft and later echoed by onTrialExtended and onTrialDaysRequested, so it
     * reads 0 if those run before readCount completes.
     */
    private var daysLeft: Int = 0
    /**
     * Set by resetProgress or showSyncCounts once a remote fetch is tried, even when it fails;
     * startHostsSync then skips the host database and shows hostsCount as is.
     */
    private var loaded: Boolean = false

    companion object {}

    /**
     * The step in progress: runStateMachine uses it to choose what to redo, and resetProgress and
     * showSyncCounts use it to pick the groups or hosts row.
     */
    sealed class SyncState {
        object Idle : SyncState()
        object GroupsSync : SyncState()
        object HostsSync : SyncState()
        object Checking : SyncState()
    }

    private var screenState: SyncState = SyncState.Idle

    private val appStorage = AppStorage.getInstance()
    private val syncApiFactory = ServiceLocator.getSyncApiClientFactory()
    private val teamTrialStatusUseCase = TeamTrialStatusFlow(
        TeamTrialRemoteDataSource(syncApiFactory),
    )
    /**
     * Reads the stored days-left count, with Dispatchers.IO passed in for that work.
     */
    private val trialExtensionUseCase = StoredCountReader(
        appStorage.keyValueStorage,
        Dispatchers.IO,
    )
    private val groupsSource = GroupsSource(DatabaseHolder.getInstance().groupDBAdapter)
    private val hostsSource = HostsSource(DatabaseHolder.getInstance().hostDBAdapter)

    /**
     * The 400 ms wait before the first step matches the pause used between every later step.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        presenterScope.launch {
            delay(400)
            loadDaysLeft()
        }
    }

    /**
     * Puts the top label back to inactive, progress 0 and loading with content hidden; the three
     * outcome methods of checkTrialState later set it to 100 and visible.
     */
    private fun showInitialState() {
        viewState.setInitialProgress(0)
        viewState.setLabelScheme(ColorScheme.InactiveScheme)
        viewState.setInitialLoading(true)
        viewState.setContentVisible(false)
    }

    /**
     * Clears the groups row so a retry starts from an inactive, empty bar.
     */
    private fun showDefaultState() {
        viewState.setGroupsMax(0)
        viewState.setGroupsScheme(ColorScheme.InactiveScheme)
        viewState.setGroupsVisible(true)
        viewState.setGroupsProgressVisible(false)
    }

    /**
     * Same reset as showDefaultState, applied to the hosts row.
     */
    private fun showReadyState() {
        viewState.setHostsMax(0)
        viewState.setHostsScheme(ColorScheme.InactiveScheme)
        viewState.setHostsVisible(true)
        viewState.setHostsProgressVisible(false)
    }

    /**
     * Callers pass a count, not a percentage, so with max 100 a count of 40 fills 40 of 100.
     */
    private fun showGroupsProgress(progress: Int) {
        viewState.setGroupsScheme(ColorScheme.PrimaryScheme)
        viewState.setGroupsMax(100)
        viewState.setGroupsProgress(progress)
        viewState.setGroupsProgressVisible(true)
        viewState.refreshGroupsLabel()
    }

    private fun showHostsProgress(progress: Int) {
        viewState.setHostsScheme(ColorScheme.PrimaryScheme)
        viewState.setHostsMax(100)
        viewState.setHostsProgress(progress)
        viewState.setHostsProgressVisible(true)
        viewState.refreshHostsLabel()
    }

    private fun showExpiredState() {
        viewState.setDaysLeftScheme(ColorScheme.InactiveScheme)
        viewState.setExpiredVisible(true)
        viewState.setDaysLeftVisible(false)
    }

    private fun startGroupsSync() {
        presenterScope.launch {
            // State is set before loading so that a remote fallback in observeSyncState writes its
            // result to the groups row.
            screenState = SyncState.GroupsSync
            viewState.setGroupsSyncing(true)

            val groups = groupsSource.loadIds()
            if (groups.isNotEmpty()) {
                groupsCount = groups.size
                showGroupsProgress(groupsCount)
            } else {
                // Only an empty local id list triggers the remote fetch; a non-empty list updates
                // groupsCount alone and leaves hostsCount untouched.
                observeSyncState()
            }
        }
    }

    private fun startHostsSync() {
        presenterScope.launch {
            // Set before the branch so that resetProgress and showSyncCounts target the hosts row.
            screenState = SyncState.HostsSync
            viewState.setHostsSyncing(true)

            // Counts already fetched from the remote vault are reused
            if (loaded) {
                showHostsProgress(hostsCount)
            } else {
                val hosts = hostsSource.loadIds()
                if (hosts.isNotEmpty()) {
                    hostsCount = hosts.size
                    showHostsProgress(hostsCount)
                } else {
                    observeSyncState()
                }
            }
        }
    }

    private fun loadDaysLeft() {
        presenterScope.launch {
            screenState = SyncState.Idle
            viewState.setDaysLoading(true)

            val count = trialExtensionUseCase.readCount()
            showDaysLeft(count)
        }
    }

    // Falls back to the remote vault when there is no local data
    private suspend fun observeSyncState() {
        // A null job (no API key, error response or no active key) is not Progress, so it falls
        // through to resetProgress.
        val result = createSyncJob()?.fetchProgress()

        if (result is SyncJobResult.Progress) {
            showSyncCounts(result.groups(), result.hosts())
        } else {
            resetProgress()
        }
    }

    private fun showDaysLeft(days: Int) {
        daysLeft = days

        viewState.setDaysLeft(daysLeft)
        viewState.setDaysLeftVisible(true)
        viewState.setDaysLeftScheme(ColorScheme.PrimaryScheme)
        viewState.showDaysLeftDetails()
    }

    private fun checkTrialState() {
        presenterScope.launch {
            screenState = SyncState.Checking
            viewState.setLoading(true)

            // Extended shows the date and starts a sync, Failure shows a warning, and both Retry
            // and Unknown show an error followed by a retry control.
            when (val result = teamTrialStatusUseCase.fetchStatus()) {
                is TeamTrialStatusResult.Extended -> showExtendedUntil(result.until)
                TeamTrialStatusResult.Failure -> showFailureState()
                is TeamTrialStatusResult.Retry,
                TeamTrialStatusResult.Unknown -> showRetryAfterDelay()
            }
        }
    }

    private fun showFailureState() {
        viewState.setLabelScheme(ColorScheme.WarningScheme)
        viewState.setInitialProgress(100)
        viewState.showWarningDetails()
        viewState.setContentVisible(true)
    }

    private fun showExtendedUntil(value: String) {
        // An unparsable or missing date falls back to the current time, so the screen then shows
        // today as the extension date.
        val extendedUntil = DateUtils.parse(value) ?: Date()
        val calendar = Calendar.getInstance().apply { time = extendedUntil }

        viewState.setLabelScheme(ColorScheme.PrimaryScheme)
        viewState.setInitialProgress(100)
        viewState.setExtendedUntil(calendar)
        viewState.setContentVisible(true)
        // The profile and bulk sync starts only on the Extended outcome.
        DatabaseHolder.getInstance().syncServiceHelper.startProfileAndBulkSync()
    }

    private suspend fun showRetryAfterDelay() {
        viewState.setLabelScheme(ColorScheme.ErrorScheme)
        viewState.setInitialProgress(100)
        viewState.showExtendFailure()
        viewState.setContentVisible(true)
        // Only this outcome clears loading here; the Extended and Failure paths leave the loading
        // flag as checkTrialState set it.
        viewState.setLoading(false)
        delay(400)
        viewState.showRetry()
    }

    // Returns null without an API key or when the request failed
    private suspend fun fetchTrialInfo(): TeamKeysResponse? {
        // Without an API key no client is built and no request is made.
        val apiKey = appStorage.apiKey ?: return null
        val client = syncApiFactory.createCustomApiKeyApiClient(apiKey)
        val teamKeysFetcher = TeamKeysFetcher(
            dispatcher = ServiceLocator.primaryDispatcher,
            insensitiveKeyValueStorage = appStorage.insensitiveKeyValueRepository,
            isSyncingLiveData = appStorage.isSyncingLiveData,
            encryptionPreference = appStorage,
            teamKeysOptions = TeamKeysOptions(),
            vaultKeysUseCase = VaultKeysUseCase(
                ServiceLocator.getVaultRemoteDataSource(),
                ServiceLocator.groupRepository,
            ),
            keyDerivationConfig = KeyDerivationConfig.Default(),
            cryptoConfig = CryptoConfig.Default(),
        )
        val response = teamKeysFetcher.fetch(client)

        // An error response becomes null, so callers treat it the same as a missing key.
        return if (response.isError) {
            null
        } else {
            response
        }
    }

    private suspend fun buildOwnerInfo(): RemoteEncryptionHandler? {
        val teamKeysResponse = fetchTrialInfo() ?: return null
        // Only the first active key is used; if none is active the chain returns null and the
        // remote fallback shows zero progress.
        val key = teamKeysResponse.keys.firstOrNull { it.isActive } ?: return null

        // Cipher text, MAC and version come from the team key, while the salt comes from local app
        // storage.
        val encryptedPayload = EncryptedPayload(
            cipherText = key.cipherText,
            salt = appStorage.salt,
            mac = key.mac,
            version = key.version,
            cryptoConfig = CryptoConfig.Default(),
        )
        // The local encryption and HMAC keys and their Base64-decoded salts are decoded on every
        // call.
        val keyPairCipher = KeyPairCipher(
            cryptor = appStorage.encryptionKeySyncSafely,
            macKey = appStorage.hMacKeySyncSafely,
            keyIVBytes = Base64.decode(appStorage.encryptionSaltBase64, Base64.NO_WRAP),
            keyMacBytes = Base64.decode(appStorage.hMacSaltBase64, Base64.NO_WRAP),
            macConfig = MacConfig.Default(),
        )

        return RemoteEncryptionHandler(
            encryptionPipeline = EncryptionPipeline(
                encryptedPayload = encryptedPayload,
                keyPairCipher = keyPairCipher,
            ),
            encryptionEnabled = appStorage.isEnabled,
            currentUserId = "Owner",
        )
    }

    private suspend fun createSyncJob(): SyncJob? {
        // Both encrypted sources below share this single handler instance.
        val ownerInfo = buildOwnerInfo() ?: return null

        return SyncJob(
            bulkDataFetcher = BulkDataFetcher(
                restApiClientFactory = syncApiFactory,
                networkDispatcher = ServiceLocator.primaryDispatcher,
            ),
            groupsEncryptedSource = EncryptedGroupsSource(ownerInfo),
            hostsEncryptedSource = EncryptedHostsSource(ownerInfo),
            json = ServiceLocator.getLenientJson(),
        )
    }

    private fun resetProgress() {
        // loaded is set here although nothing was fetched, so a later hosts step shows hostsCount
        // instead of querying the database.
        loaded = true

        // Any state other than GroupsSync, including Idle or Checking, goes to the hosts branch.
        if (screenState == SyncState.GroupsSync) {
            groupsCount = 0
            showGroupsProgress(0)
        } else {
            hostsCount = 0
            showHostsProgress(0)
        }
    }

    private fun showSyncCounts(
        groups: List<*>,
        hosts: List<*>,
    ) {
        // One remote result fills both counters. For example, 3 groups and 5 hosts during
        // GroupsSync show 3 now, and the hosts step later shows 5 without another fetch.
        loaded = true
        groupsCount = groups.size
        hostsCount = hosts.size

        if (screenState == SyncState.GroupsSync) {
            showGroupsProgress(groupsCount)
        } else {
            showHostsProgress(hostsCount)
        }
    }

    // Resets the steps from the current one onwards and runs the current step again
    fun runStateMachine() {
        // The later the step, the fewer rows are reset. Idle resets days, groups, hosts and the
        // top label, while Checking resets only the top label before running again.
        presenterScope.launch {
            when (screenState) {
                SyncState.Idle -> {
                    showExpiredState()
                    showDefaultState()
                    showReadyState()
                    showInitialState()
                    delay(400)
                    loadDaysLeft()
                }
                SyncState.GroupsSync -> {
                    showDefaultState()
                    showReadyState()
                    showInitialState()
                    delay(400)
                    startGroupsSync()
                }
                SyncState.HostsSync -> {
                    showReadyState()
                    showInitialState()
                    delay(400)
                    startHostsSync()
                }
                SyncState.Checking -> {
                    showInitialState()
                    delay(400)
                    checkTrialState()
                }
            }
        }
    }

    fun noOp() {}

    /**
     * The second number is DayCalculator.diff of the extension date against now in Calendar.DATE
     * units, truncated to Int and shown beside the earlier daysLeft.
     */
    fun onTrialExtended(trialExtendedUntil: Calendar) {
        presenterScope.launch {
            viewState.setLoading(false)
            viewState.showExtending()
            delay(400)

            viewState.showExtended(
                daysLeft,
                DayCalculator.diff(
                    trialExtendedUntil,
                    Calendar.getInstance(),
                    Calendar.DATE,
                ).toInt(),
                trialExtendedUntil,
            )
        }
    }

    /**
     * Shows the value stored by showDaysLeft and does not read storage again.
     */
    fun onTrialDaysRequested() {
        presenterScope.launch {
            viewState.setLoading(false)
            delay(400)
            viewState.showRemainingDays(daysLeft)
        }
    }

    /**
     * Ends the groups step by clearing its syncing flag, then starts the hosts step.
     */
    fun onHostsSyncRequested() {
        presenterScope.launch {
            viewState.setGroupsSyncing(false)
            viewState.showHostsRetry()
            delay(400)
            startHostsSync()
        }
    }

    /**
     * Ends the hosts step by clearing its syncing flag, then asks the server for the trial status.
     */
    fun onSyncCheckRequested() {
        presenterScope.launch {
            viewState.setHostsSyncing(false)
            viewState.showSyncCheck()
            delay(400)
            checkTrialState()
        }
    }

    /**
     * Leaves the days step by clearing its loading flag, then starts counting groups.
     */
    fun onGroupsSyncRequested() {
        presenterScope.launch {
            viewState.setDaysLoading(false)
            viewState.showGroupsRetry()
            delay(400)
            startGroupsSync()
        }
    }
}
