/*
 * Drives the password step of email and single sign-on sign-up or sign-in. Each edit turns the
 * field text into the presenter-owned passwordBytes, re-estimates strength and updates the
 * warnings, and the user may then ask for a breach check. verifyRemotePassword sends single
 * sign-on models straight to submitWithToken, while email models first get a nonce so the view can
 * fetch a Play Integrity token, which returns through submitPlayIntegrityResponse.
 * signUpInteractor then reports onSignUpConfirmed, which hands a copy of the bytes to
 * authInteractor.login, and setSharingEnabled finishes in onPasswordSubmitted. passwordBytes,
 * attemptCount and the two jobs are state that edits, checks and submits all read or replace.
 */
package com.server.auditor.ssh.client.presenters.account

import android.text.Editable
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.account.SignUpEnterPasswordView
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication
import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication
import com.server.auditor.ssh.client.models.account.SecurityToken
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import com.server.auditor.ssh.client.synchronization.retrofit.PasswordBreachApiClientFactory
import app.analytics.AvoAnalytics
import app.auth.session.LoginPresenter
import auth.SignUpInteractor
import app.survey.CredentialsSyncController
import app.di.DatabaseHolder
import di.AppServiceLocator.INSTANCE as ServiceLocator
import app.history.OfferLoader
import domain.PasswordValidator
import domain.RemotePasswordChecker
import crypto.SecureCharCodec as PasswordCodec
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import login.LoginRequestFactory
import app.login.LoginResponseHandler
import moxy.MvpPresenter
import moxy.presenterScope
import notifications.NotificationSettings
import password.PasswordBreachChecker
import password.PasswordStrengthMeter
import app.sync.PasswordBreachRepository
import app.sync.PlayIntegrityNonceRequester
import app.settings.LoginApiRepository
import account.sync.EncryptionKeyCryptoSystemRepository
import account.sync.LocalDataClearRepository
import sharing.ClearSharedEntitiesInteractor
import signup.SignUpFlowTracker
import account.sync.TimeProvider

/**
 * Password capture step for sign-up / sign-in. Collects the password into an in-memory
 * [ByteArray], validates and runs breach + remote policy checks, then submits via the flow
 * interactors.
 */
class SignUpEnterPasswordPresenter(
    private val actionCode: Int,
    private val authenticationModel: AuthenticationModel,
    private val isSignUp: Boolean,
    private val isLinkedAccount: Boolean,
) : MvpPresenter<SignUpEnterPasswordView>(),
    SignUpInteractor.Callback,
    LoginPresenter.LoginCallback {

    /**
     * Shared storage instance that also backs the repositories handed to authInteractor and the
     * login flag written after submit.
     */
    private val storage: TermiusStorage = TermiusStorage.getInstance()
    private val analytics: AvoAnalytics = AvoAnalytics.getInstance()
    private val passwordValidator: PasswordValidator = PasswordValidator()
    private val authRequestService: PasswordStrengthMeter = PasswordStrengthMeter()
    /**
     * Breach lookups go through PasswordBreachRepository on the primary dispatcher, and
     * checkPasswordBreach maps each of its four results to view states.
     */
    private val passwordBreachChecker: PasswordBreachChecker = PasswordBreachChecker(
        PasswordBreachRepository(
            PasswordBreachApiClientFactory(),
            ServiceLocator.primaryDispatcher,
        ),
        analytics
    )
    /**
     * Supplies the nonce that verifyRemotePassword passes to the view for a Play Integrity token
     * request.
     */
    private val remotePasswordChecker: RemotePasswordChecker = RemotePasswordChecker(
        PlayIntegrityNonceRequester(
            ServiceLocator.syncApiClientFactory,
            ServiceLocator.primaryDispatcher
        )
    )
    /**
     * Receives the model, a password copy and the sign-up flag in submitWithToken, and its
     * callback is this presenter, so its answers arrive as the overridden callbacks, among them
     * onSignUpConfirmed.
     */
    private val signUpInteractor: SignUpInteractor = SignUpInteractor(
        loginRequestFactory = LoginRequestFactory(),
        timeProvider = TimeProvider(),
        analyticsAgent = analytics,
        callback = this
    )
    /**
     * Performs the login in submitSignUp; it is built with presenterScope and with this presenter
     * as callback, so its results come back through the overrides below.
     */
    private val authInteractor: LoginPresenter = LoginPresenter(
        signInGrpcRepository = LoginResponseHandler(),
        loginApiRepository = LoginApiRepository(
            ServiceLocator.backgroundSyncApiClientFactory,
            ServiceLocator.primaryDispatcher,
            ServiceLocator.lenientJson
        ),
        srpSessionRepo = TimeProvider(),
        encryptionKeyCryptoSystemRepo = EncryptionKeyCryptoSystemRepository(storage.keyValueStorage),
        deviceInfoRepository = ServiceLocator.mobileDeviceStore,
        appApiKeyRepository = ServiceLocator.credentialStore,
        localDataClearRepository = LocalDataClearRepository(storage),
        syncServiceHelper = DatabaseHolder.getInstance().syncServiceHelper,
        termiusStorage = storage,
        clearSharedEntitiesInteractor = ClearSharedEntitiesInteractor(storage),
        analytics = analytics,
        presenterScope = presenterScope,
        callback = this
    )
    /**
     * Told in onPasswordSubmitted whether this run was a sign-up.
     */
    private val syncTrigger: SignUpFlowTracker = SignUpFlowTracker(DatabaseHolder.getInstance().syncServiceHelper)
    private val notificationSettings: NotificationSettings = NotificationSettings(storage.insensitiveKeyValueRepository)
    private val sessionManager: CredentialsSyncController = ServiceLocator.credentialsSyncController
    private val welcomeScreenState: OfferLoader = OfferLoader(storage)

    /** Encoded password bytes; the only in-memory password representation. Zeroed after use. */
    private var passwordBytes: ByteArray = ByteArray(0)
    /**
     * Strength estimate from the last validation: 0 until the first edit, reset to 0 when a breach
     * is found, and hasEnoughAttempts needs at least 3.
     */
    private var attemptCount: Int = 0

    /**
     * Only the newest validation coroutine is kept, because updateValidation cancels the previous
     * one and any running breach check before starting another.
     */
    private var validationJob: Job? = null
    private var breachCheckJob: Job? = null

    companion object {}

    /**
     * Runs once for the first view, initialising it and tracking the screen-open event with the
     * model's auth type, while later re-attaches only get refreshView through attachView.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        analytics.trackScreenOpened(analytics.authTypeOf(authenticationModel))
    }

    override fun attachView(view: SignUpEnterPasswordView) {
        super.attachView(view)
        viewState.refreshView()
    }

    /**
     * Clears both the visible field and the byte buffer on destroy, so the password is not left
     * behind after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewState.clearPasswordInput()
        clearPasswordBytes()
    }

    /**
     * Navigation is requested before the field and bytes are cleared, using the action code and
     * account flags given to the constructor.
     */
    fun onBackPressed() {
        presenterScope.launch {
            viewState.navigateBack(actionCode, isLinkedAccount, isSignUp)
            viewState.clearPasswordInput()
            clearPasswordBytes()
        }
    }

    /**
     * As in onBackPressed, the screen is closed before the input and bytes are cleared.
     */
    fun resetForm() {
        presenterScope.launch {
            viewState.closeScreen()
            viewState.clearPasswordInput()
            clearPasswordBytes()
        }
    }

    /** Runs a breach check on the current password bytes. */
    fun requestBreachCheck() {
        presenterScope.launch {
            checkPasswordBreach()
        }
    }

    /**
     * Verifies password compliance. Single sign-on models are submitted right away; email logins
     * first request a Play Integrity nonce and hand it to the view.
     */
    fun verifyRemotePassword() {
        presenterScope.launch {
            // Nothing is sent while the validator rejects the bytes or the strength estimate is
            // under 3.
            if (!isPasswordValid()) return@launch
            val model = authenticationModel
            // Single sign-on models skip the nonce request and are submitted with a null token.
            if (model is FirebaseSingleSignOnAuthentication || model is EnterpriseSingleSignOnAuthentication) {
                submitWithToken(null)
                return@launch
            }
            viewState.showProgress()
            // On success the view is asked for a Play Integrity token, which later comes back
            // through submitPlayIntegrityResponse; any other result ends the progress and shows an
            // unexpected error.
            val result = remotePasswordChecker.check()
            if (result is RemotePasswordChecker.Result.Success) {
                viewState.requestPlayIntegrityToken(result.nonce)
            } else {
                viewState.hideProgress()
                viewState.showUnexpectedError()
            }
        }
    }

    /** Called on every password field edit; converts the text to bytes and revalidates. */
    fun onPasswordTextChanged(editable: Editable?) {
        presenterScope.launch {
            viewState.setPasswordError(null)
            // The new buffer replaces the old one before the old one is zeroed, so passwordBytes
            // never points at a wiped array.
            val previousBytes = passwordBytes
            passwordBytes = toPasswordBytes(editable)
            previousBytes.fill(0)
            updateValidation()
        }
    }

    fun showStatusError() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showStatusErrorMessage()
        }
    }

    /**
     * Entry point for a reCAPTCHA answer from the view, which then takes the same submit path as
     * the Play Integrity token.
     */
    fun submitReCaptchaResponse(responseToken: String) {
        presenterScope.launch {
            submitWithToken(SecurityToken.ReCaptchaToken(responseToken))
        }
    }

    fun showGenericError() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showUnexpectedError()
        }
    }

    fun submitPlayIntegrityResponse(integrityToken: String) {
        presenterScope.launch {
            submitWithToken(SecurityToken.PlayIntegrityToken(integrityToken))
        }
    }

    /**
     * Called from onSignUpConfirmed once signUpInteractor has accepted the submission, and the
     * login outcome comes back through the callbacks.
     */
    private fun submitSignUp() {
        viewState.showProgress()
        // Copy so clearing the form-owned buffer can't wipe the in-flight submit bytes.
        val bytes = passwordBytes.copyOf()
        presenterScope.launch {
            authInteractor.login(authenticationModel, bytes)
        }
    }

    private fun submitWithToken(token: SecurityToken?) {
        viewState.showProgress()
        // Copy so clearing the form-owned buffer can't wipe the in-flight submit bytes.
        val bytes = passwordBytes.copyOf()
        // Only email models carry the token; other models are sent unchanged, which is why single
        // sign-on can pass null.
        val model = when (val current = authenticationModel) {
            is EmailAuthentication -> current.copy(token = token)
            else -> current
        }
        // signUpInteractor answers through this presenter's callbacks, and onSignUpConfirmed
        // continues to submitSignUp.
        signUpInteractor.submit(model, bytes, isSignUp)
    }

    /**
     * Zeroes in place instead of replacing the array, so passwordBytes keeps the same buffer, now
     * all zeros, until the next edit.
     */
    private fun clearPasswordBytes() {
        passwordBytes.fill(0)
    }

    /**
     * Parses the UI text into the byte representation this presenter owns. The text is read into
     * a transient char buffer, encoded with [PasswordCodec], decoded and encoded again; every
     * transient buffer is zeroed.
     */
    private fun toPasswordBytes(editable: Editable?): ByteArray {
        // Null, empty or whitespace-only text gives an empty array, so a blank field is held as no
        // password.
        if (editable.isNullOrBlank()) return ByteArray(0)
        val decoded = CharArray(editable.length)
        editable.getChars(0, editable.length, decoded, 0)
        // Each intermediate buffer is wiped as soon as its next form exists; only result leaves
        // the method, and the caller takes ownership of it.
        val encoded = PasswordCodec.encode(decoded)
        decoded.fill('\u0000')
        val kept = PasswordCodec.decode(encoded)
        encoded.fill(0)
        val result = PasswordCodec.encode(kept)
        kept.fill('\u0000')
        return result
    }

    private fun updateValidation() {
        // A breach check still running was started on an earlier password, so it is cancelled
        // along with the previous validation.
        breachCheckJob?.cancel()
        validationJob?.cancel()
        validationJob = presenterScope.launch {
            viewState.setBreachCheckProgressVisible(false)

            // The when has no else branch, so these three types cover every AuthenticationModel,
            // and a blank email is filtered out before it is given to the estimate.
            val email = when (val model = authenticationModel) {
                is EmailAuthentication -> model.email
                is FirebaseSingleSignOnAuthentication -> model.email
                is EnterpriseSingleSignOnAuthentication -> model.email
            }

            val result = authRequestService.estimateStrength(
                password = passwordBytes,
                userInputs = listOf(email).filter { it.isNotBlank() }
            )
            // Example: 2 attempts make hasEnoughAttempts false, so continue is disabled and the
            // breach-check button stays hidden even with no warnings, while 3 or more leave both
            // to depend on the other checks.
            attemptCount = result.attempts
            viewState.setStrengthAttempts(attemptCount)
            viewState.setContinueEnabled(isPasswordValid())

            val emailError = result.emailErrors.firstOrNull()
            val passwordError = result.passwordErrors.firstOrNull()

            // A warning is passed to the view whenever one exists, but the visibility flags below
            // only count non-blank ones.
            if (emailError != null) viewState.showEmailWarning(emailError)
            if (passwordError != null) viewState.showPasswordWarning(passwordError)

            val emailErrorFired = emailError != null && emailError.isNotBlank()
            val passwordErrorFired = passwordError != null && passwordError.isNotBlank()

            // The email warning wins: a password warning shows only when no non-blank email
            // warning fired, and the breach-check button shows only when neither fired.
            viewState.setPasswordWarningVisible(!emailErrorFired && passwordErrorFired)
            viewState.setCheckBreachVisible(!emailErrorFired && !passwordErrorFired && hasEnoughAttempts())
            viewState.setEmailWarningVisible(emailErrorFired)
        }
    }

    /**
     * Wraps the single validator result in a list and fails on any unsatisfied entry, then also
     * requires at least 3 strength attempts.
     */
    private fun isPasswordValid(): Boolean {
        val validationResult = listOf(passwordValidator.validate(passwordBytes))
        if (validationResult.any { !it.isSatisfied }) return false
        return hasEnoughAttempts()
    }

    /**
     * Started by requestBreachCheck; it replaces any running check and hides every warning and the
     * button while progress is shown.
     */
    private fun checkPasswordBreach() {
        breachCheckJob?.cancel()
        breachCheckJob = presenterScope.launch {
            viewState.setEmailWarningVisible(false)
            viewState.setPasswordWarningVisible(false)
            viewState.setCheckBreachVisible(false)
            viewState.setBreachCheckProgressVisible(true)
            when (passwordBreachChecker.checkBreach(passwordBytes)) {
                PasswordBreachChecker.BreachResult.Clean -> viewState.showPasswordNotBreached()
                is PasswordBreachChecker.BreachResult.Breached -> {
                    // A breached password drops attemptCount to 0, so isPasswordValid fails and
                    // continue stays off until the next edit re-estimates strength.
                    attemptCount = 0
                    viewState.setStrengthAttempts(attemptCount)
                    viewState.setContinueEnabled(false)
                    viewState.showPasswordBreached()
                }
                // Failed and Skipped look the same to the user.
                PasswordBreachChecker.BreachResult.Failed,
                PasswordBreachChecker.BreachResult.Skipped -> viewState.showBreachCheckFailed()
            }
            // The button and progress are hidden after every outcome, and only updateValidation
            // can show the button again, after another edit.
            viewState.setCheckBreachVisible(false)
            viewState.setBreachCheckProgressVisible(false)
        }
    }

    /**
     * Consulted only for sign-ups in onPasswordSubmitted, where a listed code leads to
     * proceedToAction.
     */
    private fun isSpecialAction(actionCode: Int): Boolean = when (actionCode) {
        107,
        122,
        124,
        100,
        101,
        102,
        103 -> true

        else -> false
    }

    /**
     * Strength threshold shared by isPasswordValid and the breach-check button.
     */
    private fun hasEnoughAttempts(): Boolean = attemptCount >= 3

    /**
     * Final step after login, reached through setSharingEnabled; the flag it receives is stored as
     * the login flag.
     */
    private fun onPasswordSubmitted(isSubmitted: Boolean) {
        syncTrigger.setSignUpFlow(isSignUp)
        sessionManager.resetSyncState()
        storage.setLoginFlag(isSubmitted)
        // Code 109 marks the welcome screen as shown for both sign-up and sign-in, but only
        // sign-in then navigates to the welcome flow.
        if (actionCode == 109) {
            markWelcomeScreenShown()
        }
        // Example: actionCode 109 with isSignUp false sets result 2 and opens the welcome flow,
        // 107 with isSignUp true sets result 3 and calls proceedToAction, and any other pair only
        // sets the result.
        val shouldShowWelcome = actionCode == 109 && !isSignUp
        val specialAction = isSignUp && isSpecialAction(actionCode)

        // The field and bytes are cleared before the result and navigation, so no password remains
        // once the screen moves on.
        viewState.hideProgress()
        viewState.clearPasswordInput()
        clearPasswordBytes()
        if (isSignUp) {
            viewState.setActivityResult(3)
        } else {
            viewState.setActivityResult(2)
        }

        if (shouldShowWelcome) {
            welcomeScreenState.setEnabled(true)
            viewState.navigateToWelcomeFlow()
        } else if (specialAction) {
            viewState.proceedToAction()
        }
    }

    /**
     * Stores the flag under WelcomeScreenPresenter.SOURCE in the insensitive repository.
     */
    private fun markWelcomeScreenShown() {
        storage.insensitiveKeyValueRepository.edit()
            .putBoolean(WelcomeScreenPresenter.SOURCE, true)
            .apply()
    }

    /**
     * Skipped for sign-in, and called from onSignUpConfirmed before the login starts.
     */
    private fun trackSignUpEvent() {
        if (!isSignUp) return

        val email = when (val model = authenticationModel) {
            is EmailAuthentication -> model.email
            is FirebaseSingleSignOnAuthentication -> model.email
            is EnterpriseSingleSignOnAuthentication -> model.email
        }

        analytics.trackSignUp(
            email,
            analytics.actionNameOf(actionCode),
            analytics.authTypeOf(authenticationModel),
            false,
            "14"
        )
    }

    /**
     * Ends progress and clears any shown error code by passing null.
     */
    override fun onReset() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showErrorCode(null)
        }
    }

    override fun onErrorReceived(message: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showMessage(message)
        }
    }

    /**
     * The sign-up event and notification preference are recorded first, then submitSignUp starts
     * the login with a copy of the bytes.
     */
    override fun onSignUpConfirmed() {
        presenterScope.launch {
            trackSignUpEvent()
            notificationSettings.saveNotificationPreference(isLinkedAccount)
            submitSignUp()
        }
    }

    override fun onFailure(message: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showRequestFailed()
        }
    }

    override fun onNetworkError() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showNetworkError()
        }
    }

    override fun onMessageReceived(message: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setPasswordError(message)
        }
    }

    /**
     * Unlike the other callbacks, this runs onPasswordSubmitted directly on the caller's thread,
     * not inside presenterScope.launch.
     */
    override fun setSharingEnabled(enabled: Boolean) {
        onPasswordSubmitted(enabled)
    }

    override fun onAuthyTokenError(error: AuthyTokenErrorModel) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showServerError()
        }
    }

    /**
     * Delegates to showServerError, which launches its own coroutine, so this callback nests two
     * launches.
     */
    override fun onRetryRequested() {
        presenterScope.launch {
            showServerError()
        }
    }

    override fun onErrorMessage(message: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setPasswordError(message)
        }
    }

    override fun onDismissed() {
    }

    override fun onFinished() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showServerError()
        }
    }

    override fun onRequestFailed(message: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showUnexpectedError()
        }
    }

    override fun onFailed() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showNetworkError()
        }
    }

    /**
     * The whole error model is shown as password error text through its toString().
     */
    override fun onMinimalVersionError(error: MinimalVersionErrorModel) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setPasswordError(error.toString())
        }
    }

    override fun onRetry() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showServerError()
        }
    }

    override fun onDetailsError(details: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setPasswordError(details)
        }
    }

    /**
     * Passes the code through as it is, null included.
     */
    override fun onErrorCode(code: Int?) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showErrorCode(code)
        }
    }

    override fun onServerError(details: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setPasswordError(details)
        }
    }

    override fun onWarning(message: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setPasswordError(message)
        }
    }

    override fun onInfo(message: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setPasswordError(message)
        }
    }

    override fun onLocked() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showServerError()
        }
    }

    override fun onNotice(message: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setPasswordError(message)
        }
    }

    override fun onClosed() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showServerError()
        }
    }

    /**
     * Also reached from onRetryRequested.
     */
    override fun showServerError() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showServerError()
        }
    }
}
