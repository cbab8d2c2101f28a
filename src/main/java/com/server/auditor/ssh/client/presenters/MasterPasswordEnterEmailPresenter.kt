/*
 * Drives the e-mail step before the master password: the view reports typed text and clicks, and
 * the presenter checks the address and hands it, with an optional reCAPTCHA token, to
 * DetermineEnterpriseIntroductionStatusUseCase. The use case answers through the Callback methods
 * this presenter implements, and each answer hides the progress and moves the view on to the
 * password, to a single sign-on web page or to an error. The email field is shared state, changed
 * by typing and read on every submit and on SSO login.
 */
package com.server.auditor.ssh.client.presenters

import accountstatus.AccountStatusRepository
import com.server.auditor.ssh.client.contracts.MasterPasswordEnterEmailView
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import di.AppServiceLocator.INSTANCE as ServiceLocator
import enterprisestatus.EnterpriseStatusRepository
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import usecases.DetermineEnterpriseIntroductionStatusUseCase
import validation.EmailValidator
import java.net.URLEncoder

/**
 * The master-password flow's e-mail step: a registered e-mail goes on to its password, one of an
 * SSO enterprise to its single sign-on; the server's refusal asks for a reCAPTCHA answer first.
 */
class MasterPasswordEnterEmailPresenter(
    private var email: String?,
) : MvpPresenter<MasterPasswordEnterEmailView>(), DetermineEnterpriseIntroductionStatusUseCase.Callback {

    private val emailValidator = EmailValidator()
    /**
     * The use case gets this presenter as its callback, so every result of authenticate comes back
     * through the overridden on* methods below.
     */
    private val statusUseCase = DetermineEnterpriseIntroductionStatusUseCase(
        AccountStatusRepository(ServiceLocator.backgroundSyncApiClientFactory, ServiceLocator.primaryDispatcher),
        EnterpriseStatusRepository(ServiceLocator.backgroundSyncApiClientFactory, ServiceLocator.primaryDispatcher),
        this,
    )

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initViews()
        viewState.setEmail(email.orEmpty())
        // Next is enabled only for a non-blank address, including when the address passed in is
        // null.
        viewState.setNextEnabled(!email.isNullOrBlank())
        viewState.showKeyboard()
    }

    fun onEmailChanged(text: String) {
        email = text.trim()
        // Any earlier validation error is cleared as soon as the text changes.
        viewState.showEmailError(null)
        viewState.setNextEnabled(!email.isNullOrBlank())
    }

    fun onNextClick() = submit(null)

    fun onCaptchaTokenReceived(token: String) = submit(token)

    /**
     * Holds the token of the latest submit, null after a plain Next click; onAuthError reads it to
     * choose between asking for a reCAPTCHA and showing the refusal.
     */
    private var captchaToken: String? = null

    private fun submit(captchaToken: String?) {
        // Stored before the request starts, so the callback sees the token of this very submit.
        this.captchaToken = captchaToken
        val email = email.orEmpty()
        val result = emailValidator.validate(email)
        // The validator's error, or null when valid, always replaces what the field showed.
        viewState.showEmailError(result.error)
        // An invalid address stops here, with no progress shown and no request made.
        if (!result.isValid) return
        viewState.hideKeyboard()
        viewState.showShowProgress()
        // The answer arrives through the callbacks, not as a return value.
        presenterScope.launch { statusUseCase.authenticate(email, captchaToken) }
    }

    fun onCaptchaError() {
        viewState.hideProgress()
        viewState.showUnexpectedError()
    }

    fun loginWithSsoToken(token: String) {
        // A blank token goes through onSsoError with no code, which shows nothing and leaves the
        // step as it was.
        if (token.isBlank()) return onSsoError(null)
        // The trimmed e-mail from the last change is paired with the sign-on token.
        viewState.navigateToPassword(EnterpriseSingleSignOnAuthentication(email.orEmpty(), token))
    }

    /** A closed sign-on page (no code) leaves the step as it was. */
    fun onSsoError(code: Int?) {
        if (code != null) viewState.showUnexpectedErrorDuringLogin()
    }

    fun onLogoutClick() = viewState.navigateToAccountLogout()

    fun onLogoutConfirmed(result: Boolean) {
        // Only a confirmed logout closes the step; a cancelled one keeps it open.
        if (result) viewState.finishWithResult()
    }

    fun onBackPressed() = viewState.finishWithResult()

    override fun onNetworkUnavailable() {
        // Each callback posts its view updates through presenterScope, so they don't run once the
        // presenter's scope is cancelled.
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showInternetAvailable()
        }
    }

    override fun onEmailAccepted(email: String) {
        presenterScope.launch {
            viewState.hideProgress()
            val baseUrl = SyncRestApiClientFactory.baseUrl(SyncRestApiClientFactory.BASE_URL_KEY)
            viewState.openSsoWebView("${baseUrl}api/v4/auth/sso/login?email=${URLEncoder.encode(email, "UTF-8")}")
        }
    }

    override fun onEmailResult(isRegistered: Boolean, email: String) {
        presenterScope.launch {
            viewState.hideProgress()
            // An unregistered address stays on this step with a notice instead of moving on.
            if (isRegistered) viewState.navigateToPassword(EmailAuthentication(email)) else viewState.showUserNotExist()
        }
    }

    override fun onEmailError(error: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showMessage(error)
        }
    }

    /**
     * The server wants to know that a person asks: a reCAPTCHA answer is fetched and sent with the
     * e-mail; refused with one, its message shows.
     */
    override fun onAuthError(error: String) {
        presenterScope.launch {
            // Without a token the progress stays on while the view fetches one;
            // onCaptchaTokenReceived then submits again with it, and a second refusal reaches the
            // lines below.
            if (captchaToken == null) return@launch viewState.requestCaptcha()
            viewState.hideProgress()
            viewState.showMessage(error)
        }
    }
}
