/*
 * Drives the password-entry step of sign-in for the account described by an AuthenticationModel.
 * Each text change is re-encoded into a byte array kept in passwordBytes, and PasswordChecker
 * decides whether the button is enabled. checkKeys first checks connectivity and then hands the
 * model and bytes to a LoginPresenter, which reports back through the LoginCallback overrides in
 * this class. Login error containers received from outside are mapped by type onto those same
 * callbacks, so both paths share one set of view updates. The password bytes are zero-filled on
 * both finishing routes and when the presenter is destroyed.
 */
package com.server.auditor.ssh.client.presenters.account

import android.text.Editable
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.MasterPasswordEnterPasswordView
import com.server.auditor.ssh.client.fragments.loginregistration.LoginErrorContainer
import com.server.auditor.ssh.client.fragments.loginregistration.LoginErrorType
import com.server.auditor.ssh.client.help.HelpItem
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication
import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import app.auth.session.LoginPresenter
import validation.PasswordChecker
import app.settings.LoginApiRepository
import app.settings.TermiusStorageUpdater
import app.analytics.AvoAnalytics
import app.di.DatabaseHolder
import di.AppServiceLocator.INSTANCE as ServiceLocator
import app.login.LoginResponseHandler
import account.sync.EncryptionKeyCryptoSystemRepository
import account.sync.LocalDataClearRepository
import account.sync.TimeProvider
import network.checkInternetConnection
import sharing.ClearSharedEntitiesInteractor
import crypto.SecureCharCodec as PasswordCodec
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

/**
 * Implements LoginCallback so that the interactor built below can report login results straight to
 * this presenter.
 */
class MasterPasswordEnterPasswordPresenter(
    private val authenticationModel: AuthenticationModel,
) : MvpPresenter<MasterPasswordEnterPasswordView>(), LoginPresenter.LoginCallback {

    /**
     * Holds the latest encoded password and starts empty, so the validity check and wipePassword
     * work before any input; onPasswordChanged replaces the whole array on each edit.
     */
    private var passwordBytes: ByteArray = ByteArray(0)

    private val passwordChecker = PasswordChecker()
    private val termiusStorage = TermiusStorage.getInstance()
    private val avoAnalytics = AvoAnalytics.getInstance()

    /**
     * Built once with this presenter as callback and with presenterScope, which ties its work to
     * the presenter's lifetime; every result arrives through one of the override methods below.
     */
    private val interactor =
        LoginPresenter(
            signInGrpcRepository = LoginResponseHandler(),
            loginApiRepository = LoginApiRepository(
                ServiceLocator.backgroundSyncApiClientFactory,
                ServiceLocator.primaryDispatcher,
                ServiceLocator.lenientJson,
            ),
            srpSessionRepo = TimeProvider(),
            encryptionKeyCryptoSystemRepo = EncryptionKeyCryptoSystemRepository(termiusStorage.keyValueStorage),
            deviceInfoRepository = ServiceLocator.mobileDeviceStore,
            appApiKeyRepository = ServiceLocator.credentialStore,
            localDataClearRepository = LocalDataClearRepository(termiusStorage),
            syncServiceHelper = DatabaseHolder.getInstance().syncServiceHelper,
            termiusStorage = termiusStorage,
            clearSharedEntitiesInteractor = ClearSharedEntitiesInteractor(termiusStorage),
            analytics = avoAnalytics,
            presenterScope = presenterScope,
            callback = this,
        )
    /**
     * Only onDismissed uses this, to call enableFeature before navigating up.
     */
    private val sessionKeyHelper = TermiusStorageUpdater(termiusStorage)

    /**
     * Zeroes the current array in place instead of replacing it; called on destroy and just before
     * finishing in setSharingEnabled and onPasswordSubmitted.
     */
    private fun wipePassword() {
        passwordBytes.fill(0)
    }

    // Round-trips the input through the codec, clearing every intermediate buffer.
    private fun convertPassword(editable: Editable?): ByteArray {
        // Null input and input made only of whitespace both yield an empty array, so a password of
        // spaces counts as no password.
        if (editable.isNullOrBlank()) {
            return byteArrayOf()
        }
        // Copies the text into a CharArray that can be overwritten afterwards, unlike a String.
        val buffer = CharArray(editable.length)
        editable.getChars(0, editable.length, buffer, 0)
        val encodedBytes = PasswordCodec.encode(buffer)
        buffer.fill('\u0000')
        val decodedChars = PasswordCodec.decode(encodedBytes)
        encodedBytes.fill(0)
        // The array returned comes from this second encode; the caller takes ownership, and it is
        // cleared later by wipePassword.
        val secureBytes = PasswordCodec.encode(decodedChars)
        decodedChars.fill('\u0000')
        return secureBytes
    }

    private fun getAccountEmail(model: AuthenticationModel): String {
        // The when is used as an expression and has no else branch, so adding another
        // AuthenticationModel subtype stops this compiling until a branch is added here.
        return when (model) {
            is EmailAuthentication -> model.email
            is EnterpriseSingleSignOnAuthentication -> model.email
            is FirebaseSingleSignOnAuthentication -> model.email
        }
    }

    /**
     * Routes each LoginErrorType to a callback method and launches its own coroutine, which in
     * turn launches another. Types that carry a message fall back to onClosed when the message is
     * blank. For example, LoginError with "" shows the generic unexpected error, while LoginError
     * with "Too many failed login attempts" reaches onServerError and shows the throttle state.
     */
    private fun launchLoginErrorHandling(container: LoginErrorContainer) {
        presenterScope.launch {
            when (val error = container.typedError) {
                is LoginErrorType.LoginFailed -> onRetry()
                is LoginErrorType.NetworkError -> onFailed()
                is LoginErrorType.LoginMinimalVersionError -> onMinimalVersionError(error.error)
                is LoginErrorType.AuthIsBlocked -> onErrorCode(error.seconds)
                is LoginErrorType.LoginError -> {
                    if (error.message.isNotBlank()) {
                        onServerError(error.message)
                    } else {
                        onClosed()
                    }
                }

                is LoginErrorType.TeamSSORequired -> onDismissed()
                is LoginErrorType.ClientNotAgreeServerPublicData -> onFinished()
                is LoginErrorType.CannotInitializeClientSession -> onLocked()
                is LoginErrorType.AppIsOutDated -> {
                    if (error.message.isNotBlank()) {
                        onNotice(error.message)
                    } else {
                        onClosed()
                    }
                }

                is LoginErrorType.UserScheduledToDelete -> {
                    if (error.message.isNotBlank()) {
                        onWarning(error.message)
                    } else {
                        onClosed()
                    }
                }

                is LoginErrorType.SignInInvalidCredentials -> {
                    if (error.message.isNotBlank()) {
                        onInfo(error.message)
                    } else {
                        onClosed()
                    }
                }

                is LoginErrorType.SignInUnexpectedError -> onClosed()
                is LoginErrorType.KeyGenerationFail -> {
                    if (error.message.isNotBlank()) {
                        onErrorMessage(error.message)
                    } else {
                        onClosed()
                    }
                }
            }
        }
    }

    /**
     * Wraps the single checker result in a list, so all() is true exactly when that one rule is
     * satisfied; further rules can be appended to the list.
     */
    private fun areAllKeysValid(): Boolean {
        val rules = listOf(passwordChecker.check(passwordBytes))
        return rules.all { rule -> rule.isSatisfied() }
    }

    private fun showSharingScreenIfNeeded() {
        val keyValueRepository = termiusStorage.insensitiveKeyValueRepository
        // Defaults to false, so a missing key leaves the method with nothing to do.
        val shouldShowEnableSharingScreen = keyValueRepository.getBoolean(
            "relogin_must_send_enable_sharing_screen_shown",
            false,
        )
        if (!shouldShowEnableSharingScreen) {
            return
        }
        // Only records the analytics event and does not reset the flag, so the event is recorded
        // on each first attach while the flag stays true.
        avoAnalytics.trackEnableSharingScreenShown()
    }

    private fun markWelcomeShown() {
        val repository = TermiusStorage.getInstance().insensitiveKeyValueRepository
        val editor = repository.edit()
        // Stores true under WelcomeScreenPresenter.SOURCE in the insensitive store, which is read
        // through a fresh getInstance call rather than the field.
        editor.putBoolean(WelcomeScreenPresenter.SOURCE, true)
        editor.apply()
    }

    /**
     * Reads passwordBytes when the coroutine runs, not when it is launched. The progress shown
     * here is hidden by whichever callback reports the outcome.
     */
    private fun submitPassword() {
        viewState.showProgress()
        viewState.showEmailError(null)
        presenterScope.launch {
            interactor.login(authenticationModel, passwordBytes)
        }
    }

    /**
     * Completes a successful login. It stores the sharing choice, turns sync off, clears the
     * pending action and starts the profile and bulk sync. Only after these does it wipe the
     * password and finish, so the password stays available until the storage updates have been
     * issued.
     */
    override fun setSharingEnabled(isEnabled: Boolean) {
        presenterScope.launch {
            markWelcomeShown()
            viewState.hideProgress()
            viewState.showProgress()
            termiusStorage.setSharingEnabled(isEnabled)
            termiusStorage.setSyncEnabled(false)
            termiusStorage.setPendingAction(null)
            DatabaseHolder.getInstance().syncServiceHelper.startProfileAndBulkSync()
            viewState.hideKeyboard()
            wipePassword()
            viewState.finishWithSuccess()
        }
    }

    override fun onAuthyTokenError(error: AuthyTokenErrorModel) {
        presenterScope.launch {
            with(viewState) {
                hideProgress()
                setNextEnabled(true)
                // Only email sign-in can go on to a two-factor screen; it receives the password as
                // a UTF-8 String, a copy that wipePassword cannot clear.
                if (authenticationModel is EmailAuthentication) {
                    showTwoFactorCode(
                        authenticationModel,
                        String(passwordBytes, Charsets.UTF_8),
                    )
                } else {
                    showUnexpectedError()
                }
            }
        }
    }

    /**
     * Also reached from KeyGenerationFail errors that carry a non-blank message.
     */
    override fun onErrorMessage(message: String) {
        presenterScope.launch {
            with(viewState) {
                hideProgress()
                setNextEnabled(true)
                showErrorMessage(message)
            }
        }
    }

    /**
     * Finishes with an update without calling the interactor, clearing the password first.
     */
    fun onPasswordSubmitted() {
        presenterScope.launch {
            with(viewState) {
                hideKeyboard()
                wipePassword()
                finishWithUpdate()
            }
        }
    }

    /**
     * The feature is enabled before the view is touched, so it is already set when navigateUp
     * runs.
     */
    override fun onDismissed() {
        presenterScope.launch {
            sessionKeyHelper.enableFeature()
            with(viewState) {
                hideProgress()
                setNextEnabled(true)
                navigateUp()
            }
        }
    }

    /**
     * Passes the account email from the model to the master password screen.
     */
    fun showAccountEmail() {
        presenterScope.launch {
            val email = getAccountEmail(authenticationModel)
            with(viewState) { navigateToMasterPassword(email) }
        }
    }

    /**
     * Reached from ClientNotAgreeServerPublicData, and shows only the generic unexpected error.
     */
    override fun onFinished() {
        presenterScope.launch {
            with(viewState) {
                hideProgress()
                setNextEnabled(true)
                showUnexpectedError()
            }
        }
    }

    /**
     * Does the same as onLoginErrorContainerReceived; both delegate to launchLoginErrorHandling.
     */
    fun onLoginErrorContainer(errorModel: LoginErrorContainer) {
        launchLoginErrorHandling(errorModel)
    }

    /**
     * Network errors end here and show the internet message instead of an error text.
     */
    override fun onFailed() {
        presenterScope.launch {
            with(viewState) {
                hideProgress()
                setNextEnabled(true)
                showInternetAvailable()
            }
        }
    }

    fun onLoginErrorContainerReceived(errorModel: LoginErrorContainer) {
        launchLoginErrorHandling(errorModel)
    }

    override fun onMinimalVersionError(error: MinimalVersionErrorModel) {
        presenterScope.launch {
            with(viewState) {
                hideProgress()
                setNextEnabled(true)
                // The model's toString output is shown to the user as the message.
                showErrorMessage(error.toString())
            }
        }
    }

    /**
     * On each edit this clears the email error, swaps in a newly encoded array and recomputes the
     * button state.
     */
    fun onPasswordChanged(editable: Editable?) {
        presenterScope.launch {
            viewState.showEmailError(null)
            passwordBytes = convertPassword(editable)
            viewState.setButtonEnabled(areAllKeysValid())
        }
    }

    fun checkKeys() {
        presenterScope.launch {
            // Next is disabled while the connection check runs, so a second tap cannot submit
            // twice; every branch either re-enables it or leaves it to the login callbacks.
            viewState.setNextEnabled(false)
            checkInternetConnection { isKeysValid ->
                if (isKeysValid) {
                    submitPassword()
                } else {
                    viewState.setNextEnabled(true)
                    viewState.showInternetAvailable()
                }
            }
        }
    }

    override fun onRetry() {
        presenterScope.launch {
            with(viewState) {
                hideProgress()
                setNextEnabled(true)
                showUnexpectedError()
            }
        }
    }

    /**
     * Opens email verification with the password as a String, then records the details with
     * analytics.
     */
    override fun onDetailsError(details: String) {
        presenterScope.launch {
            with(viewState) {
                hideProgress()
                setNextEnabled(true)
                navigateToEmailVerification(
                    authenticationModel,
                    String(passwordBytes, Charsets.UTF_8),
                )
                avoAnalytics.trackError(details)
            }
        }
    }

    /**
     * The seconds argument is ignored, so every blocked-auth case shows the same throttling text.
     */
    override fun onErrorCode(seconds: Int?) {
        presenterScope.launch {
            with(viewState) {
                hideProgress()
                setNextEnabled(true)
                showThrottleState(
                    HelpItem.Resource(R.string.new_crypto_migration_security_token_throttled_later),
                )
            }
        }
    }

    override fun onServerError(details: String) {
        presenterScope.launch {
            with(viewState) {
                hideProgress()
                setNextEnabled(true)
                // Matches an English substring of the server text. A match shows the throttle
                // state; any other text is shown as an error and disables the button until the
                // next edit recomputes it.
                if (details.contains("Too many failed login attempts")) {
                    showThrottleState(HelpItem.Text(details))
                } else {
                    showErrorMessage(details)
                    setButtonEnabled(false)
                }
                avoAnalytics.trackError(details)
            }
        }
    }

    /**
     * Shows the message in a dialog rather than inline.
     */
    override fun onWarning(message: String) {
        presenterScope.launch {
            with(viewState) {
                hideProgress()
                setNextEnabled(true)
                showErrorDialog(message)
            }
        }
    }

    /**
     * Shows the message before hiding progress, and tracks a fixed label rather than the server
     * message.
     */
    override fun onInfo(message: String) {
        presenterScope.launch {
            viewState.showErrorMessage(message)
            with(viewState) {
                hideProgress()
                setNextEnabled(true)
                avoAnalytics.trackError("Invalid username/password")
            }
        }
    }

    /**
     * Reached from CannotInitializeClientSession.
     */
    override fun onLocked() {
        presenterScope.launch {
            with(viewState) {
                hideProgress()
                setNextEnabled(true)
                showUnexpectedError()
            }
        }
    }

    /**
     * Reached from AppIsOutDated errors that carry a non-blank message.
     */
    override fun onNotice(message: String) {
        presenterScope.launch {
            with(viewState) {
                hideProgress()
                setNextEnabled(true)
                showErrorMessage(message)
            }
        }
    }

    /**
     * Runs directly rather than inside presenterScope, hiding the keyboard and zeroing the
     * password as the presenter goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewState.hideKeyboard()
        wipePassword()
    }

    /**
     * The common fallback for blank error messages and for SignInUnexpectedError.
     */
    override fun onClosed() {
        presenterScope.launch {
            with(viewState) {
                hideProgress()
                setNextEnabled(true)
                showUnexpectedError()
            }
        }
    }

    /**
     * On first attach only, this shows the account email, opens the keyboard and may record the
     * sharing-screen event.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showUsername(getAccountEmail(authenticationModel))
        viewState.showKeyboard()
        showSharingScreenIfNeeded()
    }
}
