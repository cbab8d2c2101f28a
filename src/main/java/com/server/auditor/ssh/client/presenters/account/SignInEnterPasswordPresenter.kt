/*
 * Drives the password step of sign-in: it keeps the typed password as a byte array, checks it
 * against PasswordChecker to enable Next, asks for confirmation, and then passes the
 * authentication model and password to LoginPresenter. LoginPresenter reports back through the
 * LoginCallback methods this class overrides, and each of those updates the view. handleLoginError
 * and showLoginError map a typed error container onto the same callbacks. The password array is
 * the shared state: it is replaced on every edit, sent to login, and zeroed on destroy and after a
 * successful sign-in.
 */
package com.server.auditor.ssh.client.presenters.account

import account.sync.EncryptionKeyCryptoSystemRepository
import account.sync.LocalDataClearRepository
import account.sync.TimeProvider
import app.analytics.AvoAnalytics
import android.text.Editable
import androidx.core.content.edit
import sharing.ClearSharedEntitiesInteractor
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.account.SignInEnterPasswordView
import com.server.auditor.ssh.client.fragments.loginregistration.LoginErrorContainer
import com.server.auditor.ssh.client.fragments.loginregistration.LoginErrorType
import com.server.auditor.ssh.client.help.HelpItem
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication
import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import crypto.SecureCharCodec
import app.di.DatabaseHolder
import di.AppServiceLocator.INSTANCE as ServiceLocator
import app.login.LoginResponseHandler
import kotlinx.coroutines.launch
import app.auth.session.LoginPresenter
import moxy.MvpPresenter
import moxy.presenterScope
import app.settings.LoginApiRepository
import utils.ConfirmDialogHelper
import utils.exhaustive
import validation.PasswordChecker

/**
 * authenticationId, isPasswordOnly and isSsoFlow are only passed on to the view in
 * showAuthMethodDetails; authenticationModel decides the email, the field visibility and the Authy
 * branch.
 */
class SignInEnterPasswordPresenter(
    private val authenticationId: Int,
    private val authenticationModel: AuthenticationModel,
    private val isSsoFlow: Boolean,
    private val isPasswordOnly: Boolean
) : MvpPresenter<SignInEnterPasswordView>(), LoginPresenter.LoginCallback {

    /**
     * Starts empty and gets a new array on each edit; clearPassword zeroes the current array in
     * place, so its length stays the same.
     */
    private var password = ByteArray(0)

    private val passwordChecker = PasswordChecker()
    private val termiusStorage = TermiusStorage.getInstance()
    private val analytics = AvoAnalytics.getInstance()

    /**
     * Built with presenterScope and this presenter as its callback, so the outcome of login
     * arrives in the overrides below, not as a return value.
     */
    private val signInManager =
        LoginPresenter(
            LoginResponseHandler(),
            LoginApiRepository(
                ServiceLocator.getBackgroundSyncApiClientFactory(),
                ServiceLocator.getPrimaryDispatcher(),
                ServiceLocator.getLenientJson()
            ),
            TimeProvider(),
            EncryptionKeyCryptoSystemRepository(termiusStorage.keyValueStorage),
            ServiceLocator.getMobileDeviceStore(),
            ServiceLocator.getCredentialStore(),
            LocalDataClearRepository(termiusStorage),
            DatabaseHolder.getInstance().syncServiceHelper,
            termiusStorage,
            ClearSharedEntitiesInteractor(termiusStorage),
            analytics,
            presenterScope,
            this
        )

    /**
     * Runs on every attach, including reattaches after a configuration change, unlike
     * onFirstViewAttach, which runs once.
     */
    override fun attachView(view: SignInEnterPasswordView) {
        super.attachView(view)
        viewState.initView()
    }

    private val email: String
        /**
         * The when has no else branch, so these three types must cover every AuthenticationModel
         * or the getter would not compile.
         */
        private get() = when (authenticationModel) {
            is EmailAuthentication -> authenticationModel.email
            is EnterpriseSingleSignOnAuthentication -> authenticationModel.email
            is FirebaseSingleSignOnAuthentication -> authenticationModel.email
        }

    /**
     * With showError true, the checker's message is pushed to the view whether or not the password
     * passes; a list with one element makes all reduce to requirements.isSatisfied().
     */
    private fun validatePassword(showError: Boolean): Boolean {
        val requirements = passwordChecker.check(password)

        if (showError) {
            viewState.setErrorMessage(requirements.message())
        }

        return listOf(requirements).all { it.isSatisfied() }
    }

    private fun clearPassword() = password.fill(0)

    /**
     * Validates silently so typing never shows requirement text; any error left from an earlier
     * attempt is cleared first, and Next follows the checker's verdict on each keystroke.
     */
    fun onPasswordChanged(editable: Editable?) {
        presenterScope.launch {
            viewState.setErrorMessage(null)
            password = convertEditableToBytes(editable)
            viewState.setNextEnabled(validatePassword(false))
        }
    }

    /**
     * Validates again with the error shown and stops before the dialog if it fails; yes starts
     * signIn, and no reports cancellation without touching the password.
     */
    fun confirmSignIn() {
        presenterScope.launch {
            if (!validatePassword(true)) return@launch

            ConfirmDialogHelper.show { yesClicked ->
                if (yesClicked) signIn() else viewState.showCancelled()
            }
        }
    }

    // Round-trips the typed characters through the codec, wiping every intermediate buffer.
    private fun convertEditableToBytes(edit: Editable?): ByteArray {
        // Null and whitespace-only input both give an empty array, so "   " is treated the same as
        // no password.
        return if (edit.isNullOrBlank()) ByteArray(0)
        else edit.let {
            // Copies the characters into a CharArray instead of calling toString, so the plain
            // text lives only in a buffer that can be wiped.
            val charArray = CharArray(it.length)
            it.getChars(0, it.length, charArray, 0)
            val encodedPassword = SecureCharCodec.encode(charArray)
            charArray.fill('\u0000')
            val decodedPassword = SecureCharCodec.decode(encodedPassword)
            encodedPassword.fill(0)
            // The returned array is the only buffer left unwiped; the caller keeps it as the
            // password field.
            SecureCharCodec.encode(decodedPassword)
                .also { decodedPassword.fill('\u0000') }
        }
    }

    /**
     * Progress is shown before login starts; each callback that ends the attempt hides it again.
     */
    private fun signIn() {
        viewState.showProgress()

        presenterScope.launch {
            signInManager.login(authenticationModel, password)
        }
    }

    fun showAuthMethodDetails() {
        presenterScope.launch {
            viewState.showAuthMethodDetails(
                authenticationId,
                authenticationModel,
                isPasswordOnly,
                isSsoFlow
            )
        }
    }

    /**
     * Reached for network errors: progress goes away and the view shows the attempt as cancelled.
     */
    override fun onFailed() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showCancelled()
        }
    }


    /**
     * Zeroes the password when the presenter is destroyed, so it does not outlive the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewState.hideKeyboard()
        clearPassword()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initFields()
        // The email field and the SSO indicator are always set to opposite states: email for
        // EmailAuthentication, SSO for both single sign-on models.
        viewState.setEmailVisible(authenticationModel is EmailAuthentication)
        viewState.setSsoVisible(authenticationModel !is EmailAuthentication)
        viewState.setEmail(email)
        analytics.trackSignInScreen(analytics.signInScreenParams(authenticationModel))
    }

    /**
     * Used for invalid credentials: Next stays disabled until the next edit, when
     * onPasswordChanged validates again; analytics records a fixed label, not the server text.
     */
    override fun onInfo(message: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setErrorMessage(HelpItem.Text(message))
            viewState.setNextEnabled(false)
            analytics.trackError("Invalid username/password")
        }
    }

    /**
     * Warning, notice and error messages all go through processFailed and look the same in the
     * view.
     */
    override fun onWarning(message: String) {
        processFailed(message)
    }

    override fun onNotice(message: String) {
        processFailed(message)
    }

    override fun onErrorMessage(message: String) {
        processFailed(message)
    }

    /**
     * A case-sensitive substring match picks the display: "Too many failed login attempts, try
     * later" opens an alert, while any other text is shown inline. Next stays enabled here, unlike
     * processFailed.
     */
    override fun onServerError(details: String) {
        presenterScope.launch {
            viewState.hideProgress()

            if (details.contains(TOO_MANY_FAILED_LOGIN_ATTEMPTS)) {
                viewState.showAlert(HelpItem.Text(details))
            } else {
                viewState.setErrorMessage(HelpItem.Text(details))
            }

            analytics.trackError(details)
        }
    }

    override fun onDetailsError(details: String) {
        presenterScope.launch {
            viewState.hideProgress()
            // String(ByteArray) decodes the stored bytes with the platform default charset to hand
            // the password to the view.
            viewState.showDetailsError(authenticationModel, String(password))
            analytics.trackError(details)
        }
    }

    override fun onErrorCode(i: Int?) {
        presenterScope.launch {
            viewState.hideProgress()
            // Always shows the same throttling resource, whatever code is passed in.
            viewState.showAlert(
                HelpItem.Resource(
                    R.string.new_crypto_migration_security_token_throttled_later
                )
            )
        }
    }

    /**
     * Shared by several callbacks: shows the message inline and disables Next until the password
     * is edited again.
     */
    private fun processFailed(message: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setErrorMessage(HelpItem.Text(message))
            viewState.setNextEnabled(false)
        }
    }

    override fun onDismissed() {}

    /**
     * onLocked, onRetry, onClosed and onFinished all hide progress and return to the login form.
     */
    override fun onLocked() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showLoginForm()
        }
    }

    override fun onRetry() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showLoginForm()
        }
    }

    override fun onClosed() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showLoginForm()
        }
    }

    override fun onFinished() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showLoginForm()
        }
    }

    override fun onMinimalVersionError(model: MinimalVersionErrorModel) {
        // The model has no dedicated message here; its toString() is shown as the error text.
        processFailed(model.toString())
    }

    override fun onAuthyTokenError(model: AuthyTokenErrorModel) {
        presenterScope.launch {
            viewState.hideProgress()

            // Only email sign-in moves on to the Authy token step, taking the password with it;
            // SSO models go back to the login form.
            if (authenticationModel is EmailAuthentication) {
                viewState.showAuthyTokenError(authenticationModel, String(password))
            } else {
                viewState.showLoginForm()
            }
        }
    }

    /**
     * Success path, in order: mark the welcome screen as seen, store the sharing flag, navigate,
     * and only then zero the password and close the screen.
     */
    override fun setSharingEnabled(enabled: Boolean) {
        presenterScope.launch {
            markWelcomeShown()
            termiusStorage.setSharingEnabled(enabled)
            viewState.hideProgress()
            viewState.showNextScreen()
            viewState.hideKeyboard()
            clearPassword()
            viewState.closeScreen()
        }
    }

    private fun markWelcomeShown() {
        TermiusStorage.getInstance().insensitiveKeyValueRepository.edit {
            // Stores true under WelcomeScreenPresenter.SOURCE in the insensitive store, the same
            // key that presenter uses.
            putBoolean(WelcomeScreenPresenter.SOURCE, true)
        }
    }

    /**
     * Maps each error type to a callback. Types that carry a message fall back to onClosed when
     * that message is blank, so a LoginError with "" returns to the form instead of showing an
     * empty error. The when is used as an expression through .exhaustive, so every error type must
     * have a branch.
     */
    fun handleLoginError(errorModel: LoginErrorContainer) {
        presenterScope.launch {
            when (errorModel.typedError) {
                is LoginErrorType.LoginFailed -> onRetry()
                is LoginErrorType.NetworkError -> onFailed()
                is LoginErrorType.LoginMinimalVersionError ->
                    onMinimalVersionError(errorModel.typedError.error)

                is LoginErrorType.AuthIsBlocked -> onErrorCode(errorModel.typedError.seconds)

                is LoginErrorType.LoginError -> {
                    val message = errorModel.typedError.message
                    if (message.isNotBlank()) {
                        onServerError(message)
                    } else {
                        onClosed()
                    }
                }

                is LoginErrorType.TeamSSORequired -> onDismissed()
                is LoginErrorType.ClientNotAgreeServerPublicData -> onFinished()
                is LoginErrorType.CannotInitializeClientSession -> onLocked()
                is LoginErrorType.AppIsOutDated -> {
                    val message = errorModel.typedError.message
                    if (message.isNotBlank()) {
                        onNotice(message)
                    } else {
                        onClosed()
                    }
                }

                is LoginErrorType.UserScheduledToDelete -> {
                    val message = errorModel.typedError.message
                    if (message.isNotBlank()) {
                        onWarning(message)
                    } else {
                        onClosed()
                    }
                }

                is LoginErrorType.SignInInvalidCredentials -> {
                    val message = errorModel.typedError.message
                    if (message.isNotBlank()) {
                        onInfo(message)
                    } else {
                        onClosed()
                    }
                }

                is LoginErrorType.SignInUnexpectedError ->
                    onClosed()

                is LoginErrorType.KeyGenerationFail -> {
                    val message = errorModel.typedError.message
                    if (message.isNotBlank()) {
                        onErrorMessage(message)
                    } else {
                        onClosed()
                    }
                }
            }.exhaustive
        }
    }

    fun showLoginError(errorModel: LoginErrorContainer) {
        presenterScope.launch {
            // Routes each error type to the same callback as handleLoginError, case for case,
            // including the blank-message fallbacks to onClosed.
            when (errorModel.typedError) {
                is LoginErrorType.LoginFailed -> onRetry()
                is LoginErrorType.NetworkError -> onFailed()
                is LoginErrorType.LoginMinimalVersionError ->
                    onMinimalVersionError(errorModel.typedError.error)

                is LoginErrorType.AuthIsBlocked -> onErrorCode(errorModel.typedError.seconds)

                is LoginErrorType.LoginError -> {
                    val message = errorModel.typedError.message
                    if (message.isNotBlank()) {
                        onServerError(message)
                    } else {
                        onClosed()
                    }
                }

                is LoginErrorType.TeamSSORequired -> onDismissed()
                is LoginErrorType.ClientNotAgreeServerPublicData -> onFinished()
                is LoginErrorType.CannotInitializeClientSession -> onLocked()
                is LoginErrorType.AppIsOutDated -> {
                    val message = errorModel.typedError.message
                    if (message.isNotBlank()) {
                        onNotice(message)
                    } else {
                        onClosed()
                    }
                }

                is LoginErrorType.UserScheduledToDelete -> {
                    val message = errorModel.typedError.message
                    if (message.isNotBlank()) {
                        onWarning(message)
                    } else {
                        onClosed()
                    }
                }

                is LoginErrorType.SignInInvalidCredentials -> {
                    val message = errorModel.typedError.message
                    if (message.isNotBlank()) {
                        onInfo(message)
                    } else {
                        onClosed()
                    }
                }

                is LoginErrorType.SignInUnexpectedError ->
                    onClosed()

                is LoginErrorType.KeyGenerationFail -> {
                    val message = errorModel.typedError.message
                    if (message.isNotBlank()) {
                        onErrorMessage(message)
                    } else {
                        onClosed()
                    }
                }
            }.exhaustive
        }
    }

    /**
     * Ends a successful authentication by telling the view and zeroing the password.
     */
    fun proceedAfterAuth() {
        presenterScope.launch {
            viewState.showAuthSuccess()
            viewState.hideKeyboard()
            clearPassword()
        }
    }

    /**
     * When storage says confirmation is required, the view shows a dialog and proceedAfterAuth is
     * not called here; otherwise it finishes at once.
     */
    fun continueAfterCheck() {
        presenterScope.launch {
            if (termiusStorage.isConfirmationRequired()) {
                viewState.showConfirmDialog()
            } else {
                proceedAfterAuth()
            }
        }
    }

    companion object {
        /**
         * Matched with contains against server details, so extra text before or after it still
         * counts.
         */
        private const val TOO_MANY_FAILED_LOGIN_ATTEMPTS = "Too many failed login attempts"
    }
}
