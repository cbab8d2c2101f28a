/*
 * Backs a debug screen: each public handler launches a coroutine on the presenter scope that reads
 * or writes local flags in the shared storage, runs sync or database maintenance on
 * Dispatchers.IO, or times encrypt/decrypt round trips on Dispatchers.Default, then reports back
 * through viewState. Checkbox states go to the view once in onFirstViewAttach, and some are
 * refreshed on every attachView. Sync progress reaches the view as a flow that merges a local
 * flag, set around startFullSyncAction, with the storage's global syncing LiveData. The
 * debugEnabled flag lives in the companion object, so every instance shares it and it outlives any
 * one presenter within the process.
 */
package com.server.auditor.ssh.client.debug

import android.util.Base64
import androidx.core.content.edit
import androidx.lifecycle.asFlow
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.presenters.account.WelcomeScreenPresenter
import connection.ConnectionOptions
import crypto.CryptoKeyMaterial
import crypto.CryptoParams
import crypto.CryptoSession
import app.di.DatabaseHolder
import events.CryptoEventListener
import app.history.OfferLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.MvpPresenter
import moxy.presenterScope
import security.HostCryptoProvider
import security.HostSecurityOptions
import storage.KeyValueStore
import timber.log.Timber

class DebugPanelPresenter : MvpPresenter<DebugView>() {

    private val termiusStorage = TermiusStorage.getInstance()
    private val insensitiveKeyValueRepository = termiusStorage.insensitiveKeyValueRepository
    /**
     * Wraps the same insensitive repository as the field above; the trial promo flag is read and
     * written only through this wrapper.
     */
    private val keyValueStore = KeyValueStore(TermiusStorage.getInstance().insensitiveKeyValueRepository)
    private val offerLoader = OfferLoader(termiusStorage)
    private val syncServiceHelper  = DatabaseHolder.instance().syncServiceHelper
    /**
     * Groups the API and DB adapters from DatabaseHolder; here it is used only by clearLocalData
     * and dropLocalDatabase.
     */
    private val adapters = HostEditorBaseView(
        DatabaseHolder.instance().groupApiAdapter,
        DatabaseHolder.instance().hostsApiAdapter,
        DatabaseHolder.instance().sshConfigApiAdapter,
        DatabaseHolder.instance().telnetConfigApiAdapter,
        DatabaseHolder.instance().identityApiAdapter,
        DatabaseHolder.instance().sshKeyApiAdapter,
        DatabaseHolder.instance().sshConfigIdentityApiAdapter,
        DatabaseHolder.instance().sharedSshConfigIdentityApiAdapter,
        DatabaseHolder.instance().telnetConfigIdentityApiAdapter,
        DatabaseHolder.instance().sharedTelnetConfigIdentityApiAdapter,
        DatabaseHolder.instance().proxyApiAdapter,
        DatabaseHolder.instance().groupDBAdapter,
        DatabaseHolder.instance().hostDBAdapter,
        DatabaseHolder.instance().sshConfigDBAdapter,
        DatabaseHolder.instance().telnetConfigDBAdapter,
        DatabaseHolder.instance().identityDBAdapter,
        DatabaseHolder.instance().sshKeyDBAdapter,
        DatabaseHolder.instance().sshConfigIdentityDBAdapter,
        DatabaseHolder.instance().sharedSshConfigIdentityDBAdapter,
        DatabaseHolder.instance().telnetConfigIdentityDBAdapter,
        DatabaseHolder.instance().sharedTelnetConfigIdentityDBAdapter,
        DatabaseHolder.instance().proxyDBAdapter
    )
    private val hostSecurityOptions = HostSecurityOptions.create()
    private val hostCryptoProvider = HostCryptoProvider.create()
    private val isSyncingFlow = termiusStorage.isSyncingLiveData.asFlow()
    /**
     * True only while the IO block in startFullSyncAction runs.
     */
    private val localSyncFlag = MutableStateFlow(false)
    // Syncing while either the local full sync or the global sync is running
    private val debouncedSyncState = combine(localSyncFlag, isSyncingFlow) { local, global -> local || global }
        .distinctUntilChanged()
        .debounce(700L)

    /**
     * Runs once per presenter, so these checkbox states are pushed only at the first attach; a
     * missing key reads as false.
     */
    override fun onFirstViewAttach() {
        viewState.registerControlListeners()
        viewState.showDebugThemeMode(termiusStorage.debugThemeMode)
        // The same key is written by saveDataSharedFlag and removed by clearWasDataShared.
        val wasDataShared = insensitiveKeyValueRepository.getBoolean(
            "was_data_shared", false
        )
        viewState.setShowRateUsItemChecked(
            insensitiveKeyValueRepository.getBoolean(
                "show_rate_us_hosts_item", false
            )
        )
        viewState.setDataSharedChecked(wasDataShared)
        viewState.setDebugModeChecked(termiusStorage.debugMode)
        viewState.setTrialPromoShowedChecked(keyValueStore.isEnabled())
    }

    /**
     * Unlike onFirstViewAttach, this runs on every attach, so offer availability and debugEnabled
     * are also re-read each time.
     */
    override fun attachView(view: DebugView?) {
        super.attachView(view)
        // This is re-read on every attach, not just the first, so a flag saved via saveWelcomeScreenShownFlag
        // shows up after the view is recreated.
        val isWelcomeScreenShown = termiusStorage.insensitiveKeyValueRepository.getBoolean(WelcomeScreenPresenter.SOURCE, false)
        viewState.setWelcomeScreenShownChecked(isWelcomeScreenShown)
        viewState.setIntroductoryOfferFlowChecked(offerLoader.isAvailable())
        // Read from the companion, so a value set through an earlier presenter instance is shown
        // here.
        viewState.setDebugEnabledChecked(debugEnabled)
    }

    /**
     * The coroutine calls the companion's setDebugEnabled. The value is held only in memory, so it
     * starts as false again in a new process.
     */
    fun onDebugEnabledChanged(isEnabled: Boolean) {
        presenterScope.launch {
            setDebugEnabled(isEnabled)
        }
    }

    fun clearLocalData() {
        presenterScope.launch {
            // The local data is cleared on the IO dispatcher. showChangingPasswordDialog runs only after
            // clearing finishes, back on the presenter scope.
            withContext(Dispatchers.IO) { adapters.clearLocalData() }
            viewState.showChangingPasswordDialog()
        }
    }

    /**
     * The three theme handlers write 0 (light), 1 (dark) or 2 (system). The view gets the stored
     * value back only through showDebugThemeMode in onFirstViewAttach.
     */
    fun saveDarkThemeMode() {
        presenterScope.launch {
            termiusStorage.setDebugThemeMode(1)
        }
    }

    /**
     * The info snackbar is shown only after the drop on the IO dispatcher has returned.
     */
    fun dropLocalDatabase() {
        presenterScope.launch {
            withContext(Dispatchers.IO) { adapters.dropLocalDatabase() }
            viewState.showInfoSnackbar()
        }
    }

    fun saveSystemThemeMode() {
        presenterScope.launch {
            termiusStorage.setDebugThemeMode(2)
        }
    }

    fun requestTeamMembers() {
        presenterScope.launch {
            syncServiceHelper.requestTeamMembersList(true)
        }
    }

    /**
     * This only asks for confirmation; the key is removed only by clearLastSyncedTime.
     */
    fun onClearLastSyncTimeClicked() {
        presenterScope.launch {
            viewState.showClearLastSyncTimeConfirmation()
        }
    }

    /**
     * The one-argument call resolves to a different generateNewLocalCrypto, not to this
     * zero-argument member, so it does not recurse.
     */
    fun generateNewLocalCrypto() {
        presenterScope.launch {
            generateNewLocalCrypto(this@DebugPanelPresenter)
        }
    }

    fun setOfferEnabled(isEnabled: Boolean) {
        presenterScope.launch {
            offerLoader.setEnabled(isEnabled)
        }
    }

    fun saveLightThemeMode() {
        presenterScope.launch {
            termiusStorage.setDebugThemeMode(0)
        }
    }

    /**
     * Passes false where reloadAllData passes true to the same helper; neither method updates the
     * view.
     */
    fun reloadData() {
        presenterScope.launch {
            withContext(Dispatchers.IO) { syncServiceHelper.reloadAllData(false) }
        }
    }

    fun reloadAllData() {
        presenterScope.launch {
            withContext(Dispatchers.IO) { syncServiceHelper.reloadAllData(true) }
        }
    }

    /**
     * Each collector runs its own combine. Nothing is emitted until the LiveData holds a value,
     * and debounce drops any state that lasts under 700 ms. Example: the state goes false, then
     * true at 0 ms and false at 300 ms; the true value never reaches the collector, and false
     * comes out at 1000 ms.
     */
    fun syncStateFlow() = debouncedSyncState

    /**
     * The order matters: the flag is raised first so syncStateFlow reports syncing. The crypto
     * provider is reset and the security options refreshed before the full sync, and the flag is
     * lowered after startFullSync returns.
     */
    fun startFullSyncAction() {
        presenterScope.launch {
            withContext(Dispatchers.IO) {
                localSyncFlag.emit(true)
                hostCryptoProvider.reset()
                hostSecurityOptions.refresh()
                syncServiceHelper.startFullSync()
                localSyncFlag.emit(false)
            }
        }
    }

    fun onGenerateNewLocalCryptoClicked() {
        presenterScope.launch {
            viewState.showGenerateNewLocalCryptoConfirmation()
        }
    }

    /**
     * Removing the key through the androidx edit extension applies the change asynchronously; the
     * progress dialog is shown right after it is queued.
     */
    fun clearLastSyncedTime() {
        presenterScope.launch {
            termiusStorage.insensitiveKeyValueRepository.edit {
                remove("Last Synced Time for bulk")
            }
            viewState.showChangingPasswordDialog()
        }
    }

    fun restartApp() {
        presenterScope.launch {
            TermiusApplication.restart()
        }
    }

    fun onShowErrorSnackbarClicked() {
        presenterScope.launch {
            viewState.showErrorSnackbar()
        }
    }

    fun showDefaultInfoSnackbar() {
        presenterScope.launch {
            viewState.showInfoSnackbar()
        }
    }

    fun onConnectionProgressClicked() {
        presenterScope.launch {
            viewState.showConnectionProgressDialog()
        }
    }

    fun onShowProgressDialogClicked() {
        presenterScope.launch {
            viewState.showChangingPasswordDialog()
        }
    }

    fun onShowSuccessSnackbarClicked() {
        presenterScope.launch {
            viewState.showSuccessSnackbar()
        }
    }

    /**
     * Builds fresh params, key material and a session on every pass, so the time covers setup as
     * well as the round trip. The range 0..10000 is inclusive, giving 10001 passes, the same count
     * as repeat(10001) in runCryptoInitCheck.
     */
    fun runCryptoBenchmark() {
        presenterScope.launch {
            val time = System.currentTimeMillis()
            withContext(Dispatchers.Default) {
                Timber.d("debugCrypto: start")
                for (i in 0..10000) {
                    val params = TermiusStorage.getInstance().run {
                        CryptoParams(
                            saltBytes,
                            ivBytes,
                            macBytes
                        )
                    }
                    val material = CryptoKeyMaterial(
                        TermiusStorage.getInstance().encryptionKeySyncSafely,
                        TermiusStorage.getInstance().hMacKeySyncSafely,
                        Base64.decode(TermiusStorage.getInstance().encryptionSaltBase64, Base64.NO_WRAP),
                        Base64.decode(TermiusStorage.getInstance().hMacSaltBase64, Base64.NO_WRAP),
                        CryptoEventListener.Default()
                    )
                    CryptoSession(true, params, material).let {
                        // The decrypted result is discarded; only the elapsed time is reported.
                        it.decrypt(it.encrypt("test$i"))
                        it.dispose()
                    }
                }
            }
            // Wall-clock time taken from before the switch to Dispatchers.Default, so it includes
            // dispatching as well as the loop.
            val timeSpent = System.currentTimeMillis() - time
            Timber.d("debugCrypto: time $timeSpent")
            viewState.showInfoSnackbar("time $timeSpent")
        }
    }

    /**
     * Unlike runCryptoBenchmark, this builds one session and reuses it for all 10001 round trips,
     * and it logs isInitialized before the first use.
     */
    fun runCryptoInitCheck() {
        presenterScope.launch {
            val time = System.currentTimeMillis()
            withContext(Dispatchers.Default) {
                val params = TermiusStorage.getInstance().run {
                    CryptoParams(
                        saltBytes,
                        ivBytes,
                        macBytes
                    )
                }
                val material = CryptoKeyMaterial(
                    TermiusStorage.getInstance().encryptionKeySyncSafely,
                    TermiusStorage.getInstance().hMacKeySyncSafely,
                    Base64.decode(TermiusStorage.getInstance().encryptionSaltBase64, Base64.NO_WRAP),
                    Base64.decode(TermiusStorage.getInstance().hMacSaltBase64, Base64.NO_WRAP),
                    CryptoEventListener.Default()
                )
                val session = CryptoSession(true, params, material)
                Timber.d("debugCrypto: ensure initialized ${session.isInitialized}")
                repeat(10001) {
                    session.decrypt(session.encrypt("test$it"))
                }
                session.dispose()
            }
            val timeSpent = System.currentTimeMillis() - time
            Timber.d("debugCrypto: time $timeSpent")
            viewState.showInfoSnackbar("time $timeSpent")
        }
    }

    fun saveWelcomeScreenShownFlag(isWelcomeScreenShown: Boolean) {
        presenterScope.launch {
            termiusStorage.insensitiveKeyValueRepository.edit {
                putBoolean(WelcomeScreenPresenter.SOURCE, isWelcomeScreenShown)
            }
        }
    }

    /**
     * Returns early when the stored state already matches, so enable or disable runs only on a
     * real change; the view is not updated here.
     */
    fun saveTrialPromoShowedFlag(isEnabled: Boolean) {
        presenterScope.launch {
            if (isEnabled == keyValueStore.isEnabled()) return@launch

            if (isEnabled) {
                keyValueStore.enable()
            } else {
                keyValueStore.disable()
            }
        }
    }

    /**
     * Saves a newly constructed ConnectionOptions, so the stored options become whatever that
     * constructor sets.
     */
    fun resetSettings() {
        presenterScope.launch {
            ConnectionOptions().save()
        }
    }

    /**
     * Removes the key instead of writing false, then clears the checkbox directly without
     * re-reading storage.
     */
    fun clearWasDataShared() {
        presenterScope.launch {
            insensitiveKeyValueRepository.edit {
                remove("was_data_shared")
            }
            viewState.setDataSharedChecked(false)
        }
    }

    fun saveShowRateUsHostsItem(showRateUs: Boolean) {
        presenterScope.launch {
            insensitiveKeyValueRepository.edit {
                putBoolean("show_rate_us_hosts_item", showRateUs)
            }
            // The view's show-rate-us checkbox follows the value just written.
            viewState.setShowRateUsItemChecked(showRateUs)
        }
    }

    /**
     * Storage and the view are touched only when the value differs from the current debugMode.
     */
    fun saveDebugMode(isDebug: Boolean) {
        presenterScope.launch {
            if (isDebug != termiusStorage.debugMode) {
                termiusStorage.debugMode = isDebug
                viewState.setDebugModeChecked(isDebug)
            }
        }
    }

    fun saveDataSharedFlag(isDataShared: Boolean) {
        presenterScope.launch {
            // Writes only when the value is true or the key already exists. Passing false with no
            // key present leaves the key absent instead of storing false, so wasDataShared in
            // onFirstViewAttach reads the same default either way.
            if (!(isDataShared || insensitiveKeyValueRepository.contains("was_data_shared"))) {
                return@launch
            }

            // Cases: true with the key absent writes true; false with the key present writes
            // false; false with the key absent returned above.
            insensitiveKeyValueRepository.edit {
                putBoolean("was_data_shared", isDataShared)
            }
        }
    }

    /**
     * Holds debugEnabled in static state, shared by every DebugPanelPresenter instance.
     */
    companion object {
        private var debugEnabled: Boolean = false
        fun setDebugEnabled(enabled: Boolean) {
            debugEnabled = enabled
        }
    }
}
