/*
 * Runs a sign-in or relogin for one account. It hands the credentials to a SignInInteractor and
 * gets every outcome back through the callback methods it overrides. On a valid auth response it
 * checks the account data, records login analytics and SSO flags, and passes the keys to a
 * KeyInteractor. When onSessionCleared arrives it finishes the relogin report, requests a sync and
 * reports whether sharing is enabled. Every other outcome drops the held auth model and key bytes,
 * reports a failed relogin if one was pending, and forwards the outcome to LoginCallback.
 */
package app.auth.session

import account.sync.CredentialStore
import account.sync.EncryptionKeyCryptoSystemRepository
import account.sync.LocalDataClearRepository
import account.sync.TimeProvider
import androidx.core.content.edit
import app.analytics.AvoAnalytics
import app.di.JsonHolder
import di.AppServiceLocator.INSTANCE as ServiceLocator
import app.login.LoginResponseHandler
import app.settings.LoginApiRepository
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication
import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.synchronization.api.models.user.UserPlanModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import mobile.MobileDeviceStore
import keys.KeyInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sharing.ClearSharedEntitiesInteractor
import sync.SyncHelper

/**
 * Only the last six constructor parameters are kept as fields; the rest are used once to build
 * signInInteractor.
 */
class LoginPresenter(
    signInGrpcRepository: LoginResponseHandler,
    loginApiRepository: LoginApiRepository,
    srpSessionRepo: TimeProvider,
    encryptionKeyCryptoSystemRepo: EncryptionKeyCryptoSystemRepository,
    deviceInfoRepository: MobileDeviceStore,
    appApiKeyRepository: CredentialStore,
    localDataClearRepository: LocalDataClearRepository,
    syncServiceHelper: SyncServiceHelper,
    private val termiusStorage: TermiusStorage,
    private val clearSharedEntitiesInteractor: ClearSharedEntitiesInteractor,
    private val analytics: AvoAnalytics,
    private val presenterScope: CoroutineScope,
    private val callback: LoginCallback
) : SignInInteractor.Callback, KeyInteractor.Callback {

    /**
     * Gets this presenter as its callback, so sign-in results come back through the overrides
     * below.
     */
    private val signInInteractor =
        SignInInteractor(
            signInGrpcRepository,
            loginApiRepository,
            srpSessionRepo,
            encryptionKeyCryptoSystemRepo,
            deviceInfoRepository,
            appApiKeyRepository,
            localDataClearRepository,
            this,
        )
    private val keyInteractor = KeyInteractor(termiusStorage.keyValueStorage, this)
    private val syncHelper = SyncHelper(syncServiceHelper)
    /**
     * Cleared in onSessionCleared once the new session is stored.
     */
    private val sessionCleaner = ServiceLocator.credentialsSyncController

    /**
     * Set by login and reset to null by clearSession; handleAuthResponse ignores any response that
     * arrives while it is null.
     */
    private var authentication: AuthenticationModel? = null
    /**
     * Starts empty; clearSession zeroes the bytes but keeps the length, so a 32-byte key stays 32
     * bytes of zeros.
     */
    private var sessionKey: ByteArray = ByteArray(0)

    /**
     * Repeats the interactor's outcome methods plus setSharingEnabled, so the UI side gets each
     * outcome after the presenter's own cleanup.
     */
    interface LoginCallback {
        fun setSharingEnabled(enabled: Boolean)
        fun onAuthyTokenError(error: AuthyTokenErrorModel)
        fun onErrorMessage(message: String)
        fun onDismissed()
        fun onFinished()
        fun onFailed()
        fun onMinimalVersionError(error: MinimalVersionErrorModel)
        fun onRetry()
        fun onDetailsError(details: String)
        fun onErrorCode(code: Int?)
        fun onServerError(details: String)
        fun onWarning(message: String)
        fun onInfo(message: String)
        fun onLocked()
        fun onNotice(message: String)
        fun onClosed()
    }

    suspend fun login(authModel: AuthenticationModel, privateKey: ByteArray) {
        authentication = authModel
        // Keeping a private copy means the fill(0) in clearSession zeroes only this array, never
        // the caller's privateKey.
        sessionKey = privateKey.copyOf()
        // Runs before signIn, so a started event is tracked even if sign-in then fails.
        reportReloginStarted()
        signInInteractor.signIn(authModel, privateKey)
    }

    private fun clearSession() {
        authentication = null
        sessionKey.fill(0)
    }

    /**
     * Tracks a failure only while the relogin flag is set; the flag is left in place, so each
     * later failure is tracked too.
     */
    private fun reportReloginFailed() {
        if (termiusStorage.insensitiveKeyValueRepository.getBoolean(RELOGIN_MUST_SEND_EXTRA_KEY, false)) {
            analytics.trackReloginFailed()
        }
    }

    private fun reportReloginStarted() {
        if (termiusStorage.insensitiveKeyValueRepository.getBoolean(RELOGIN_MUST_SEND_EXTRA_KEY, false)) {
            analytics.trackReloginStarted()
        }
    }

    /**
     * Success path: tracks the event once, then removes the flag so no later failure or start is
     * tracked for this relogin.
     */
    private fun completeReloginSharing() {
        val preferences = termiusStorage.insensitiveKeyValueRepository
        if (!preferences.getBoolean(RELOGIN_MUST_SEND_EXTRA_KEY, false)) return
        analytics.trackReloginSucceeded()
        preferences.edit {
            remove(RELOGIN_MUST_SEND_EXTRA_KEY)
        }
    }

    private suspend fun handleAuthResponse(authResponseModel: AuthResponseModel) {
        // Returns with no callback if clearSession already ran or login was never called.
        val auth = authentication ?: return
        val apiKey = authResponseModel.apiKey
        // A separate copy goes to saveAccountKeys, so a later clearSession does not zero the array
        // handed over.
        val key = sessionKey.copyOf()
        val account = authResponseModel.bulkAccountResponse.account
        // Prefers the server's email; if the account or its email is null, it uses the email from
        // whichever authentication type started the login.
        val email = account?.email ?: when (auth) {
            is EmailAuthentication -> auth.email
            is EnterpriseSingleSignOnAuthentication -> auth.email
            is FirebaseSingleSignOnAuthentication -> auth.email
        }

        val context = TermiusApplication.getTermiusAppContext()
        // Runs before the checks below, so it also happens when the response ends in a retry.
        clearSharedEntitiesInteractor.execute(context, authResponseModel.bulkAccountResponse)

        val accountId = account?.userId
        // Any missing piece ends in retry. For example, login called with an empty privateKey
        // makes key.isEmpty() true, and onRetry clears the session and reports the failure.
        if (apiKey == null ||
            key.isEmpty() ||
            email.isBlank() ||
            account == null ||
            accountId == null
        ) {
            onRetry()
            return
        }

        val userPlanModel = UserPlanModel(
            account.planType,
            accountId,
        )

        val proMode = account.proMode
        val federatedServiceName = analytics.getFederatedServiceName(auth)
        analytics.trackLogin(email, userPlanModel, federatedServiceName)
        termiusStorage.setHasSso(account.hasSSO)
        // True only for enterprise SSO logins; email and other SSO logins store false.
        val isEnterpriseSso = when (auth) {
            is EnterpriseSingleSignOnAuthentication -> true
            else -> false
        }
        termiusStorage.setEnterpriseSso(isEnterpriseSso)

        // Final step of this path; the KeyInteractor result comes back through this presenter's
        // callback methods.
        keyInteractor.saveAccountKeys(
            apiKey,
            email,
            accountId,
            key,
            proMode
        )
    }

    override fun onCredentialsSubmitted(credentials: SignInInteractor.Credentials) {
        // submitCredentials is a suspend call, so it runs in presenterScope rather than in the
        // callback's caller.
        presenterScope.launch {
            signInInteractor.submitCredentials(credentials)
        }
    }

    override fun onAuthResponse(authResponseModel: AuthResponseModel) {
        // Also launched in presenterScope, because handleAuthResponse suspends.
        presenterScope.launch {
            handleAuthResponse(authResponseModel)
        }
    }

    override fun onAuthyTokenError(error: AuthyTokenErrorModel) {
        clearSession()
        reportReloginFailed()
        callback.onAuthyTokenError(error)
    }

    /**
     * Here the UI callback runs before the session is cleared; in the other outcome methods it
     * runs after.
     */
    override fun onErrorMessage(message: String) {
        callback.onErrorMessage(message)
        clearSession()
        reportReloginFailed()
    }

    override fun onDismissed() {
        clearSession()
        reportReloginFailed()
        callback.onDismissed()
    }

    override fun onFinished() {
        clearSession()
        reportReloginFailed()
        callback.onFinished()
    }

    override fun onFailed() {
        clearSession()
        reportReloginFailed()
        callback.onFailed()
    }

    override fun onMinimalVersionError(error: MinimalVersionErrorModel) {
        clearSession()
        reportReloginFailed()
        callback.onMinimalVersionError(error)
    }

    /**
     * Order: report relogin success, pass false to setLoggedOut, request a sync, clear the
     * credentials controller, drop the held key. Only then is the sharing flag handed to the UI.
     */
    override fun onSessionCleared(encryptionEnabled: Boolean) {
        presenterScope.launch {
            completeReloginSharing()
            termiusStorage.setLoggedOut(false).setListener(null)
            syncHelper.requestSync(false)
            sessionCleaner.clear()
            clearSession()
            // The UI callback is wrapped in JsonHolder.runOnMain instead of being called directly
            // from the coroutine.
            JsonHolder.runOnMain {
                callback.setSharingEnabled(encryptionEnabled)
            }
        }
    }

    /**
     * Also reached from handleAuthResponse when the response lacks the API key, key bytes, email
     * or account id.
     */
    override fun onRetry() {
        clearSession()
        reportReloginFailed()
        callback.onRetry()
    }

    override fun onDetailsError(details: String) {
        clearSession()
        reportReloginFailed()
        callback.onDetailsError(details)
    }

    override fun onErrorCode(code: Int?) {
        clearSession()
        reportReloginFailed()
        callback.onErrorCode(code)
    }

    override fun onServerError(details: String) {
        clearSession()
        reportReloginFailed()
        callback.onServerError(details)
    }

    override fun onWarning(message: String) {
        clearSession()
        reportReloginFailed()
        callback.onWarning(message)
    }

    override fun onInfo(message: String) {
        clearSession()
        reportReloginFailed()
        callback.onInfo(message)
    }

    override fun onLocked() {
        clearSession()
        reportReloginFailed()
        callback.onLocked()
    }

    override fun onNotice(message: String) {
        clearSession()
        reportReloginFailed()
        callback.onNotice(message)
    }

    override fun onClosed() {
        clearSession()
        reportReloginFailed()
        callback.onClosed()
    }

    /**
     * The key is read with a default of false, so if it is missing nothing is tracked.
     */
    private companion object {
        // Flag kept in the insensitive preferences while a relogin still has to report its outcome
        const val RELOGIN_MUST_SEND_EXTRA_KEY = "relogin_must_send_enable_sharing_screen_shown"
    }
}
