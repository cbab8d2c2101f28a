/*
 * Runs the email step of the sign-in flow: it keeps the trimmed email the user types, enables
 * sending only when that email is not blank, and validates it on submit before passing it, with an
 * optional response token, to DetermineEnterpriseIntroductionStatusUseCase. The use case answers
 * through the Callback overrides here, which hide progress and send the view to email
 * authentication, sign-in, sign-up or an error. Every view update runs in a presenterScope
 * coroutine, and `email` is the only mutable state shared by the input and submit paths.
 */
package com.server.auditor.ssh.client.presenters.account

import usecases.DetermineEnterpriseIntroductionStatusUseCase
import app.analytics.AvoAnalytics
import app.analytics.AvoEvents
import di.AppServiceLocator.INSTANCE as ServiceLocator
import validation.EmailValidator
import accountstatus.AccountStatusRepository
import enterprisestatus.EnterpriseStatusRepository
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.account.SignInEnterEmailView
import com.server.auditor.ssh.client.help.HelpItem
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import moxy.MvpPresenter
import moxy.presenterScope
import kotlinx.coroutines.launch

class SignInEnterEmailPresenter(
    private val mode: Int,
    private val isNewUser: Boolean,
    private val isLinking: Boolean
) : MvpPresenter<SignInEnterEmailView>(),
    DetermineEnterpriseIntroductionStatusUseCase.Callback {

    /**
     * Holds the trimmed input, so both submit paths read whatever onEmailInput last stored.
     */
    private var email = ""
    private val analytics = AvoAnalytics.getInstance()
    private val emailValidator = EmailValidator()

    /**
     * The use case is given this presenter as its callback, so its outcomes come back through the
     * on* overrides below.
     */
    private val authInteractor = DetermineEnterpriseIntroductionStatusUseCase(
        AccountStatusRepository(
            ServiceLocator.backgroundSyncApiClientFactory,
            ServiceLocator.primaryDispatcher
        ),
        EnterpriseStatusRepository(
            ServiceLocator.backgroundSyncApiClientFactory,
            ServiceLocator.primaryDispatcher
        ),
        this
    )

    /**
     * Moxy calls attachView on every attach, for example after recreation, while onFirstViewAttach
     * runs once for the first view.
     */
    override fun attachView(view: SignInEnterEmailView?) {
        super.attachView(view)
        viewState.initView()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showEmailInput()
        viewState.setSendEnabled(!email.isBlank())
        viewState.setMode(mode)
        analytics.setAuthMethod(AvoEvents.AuthMethod.EMAIL)
    }

    override fun onNetworkUnavailable() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showError(
                HelpItem.Resource(R.string.toast_internet_available)
            )
        }
    }

    fun onEmailInput(rawEmail: String) {
        presenterScope.launch {
            // Compares against the stored trimmed value, so stored "a" and raw "a " differ: the
            // input is trimmed back to "a", the send button is re-enabled and the error is cleared
            // again.
            if (rawEmail == email) {
                return@launch
            }
            email = rawEmail.trim() //remove whitespace
            val isButtonEnabled = !email.isBlank()
            viewState.setSendEnabled(isButtonEnabled)
            viewState.showError(null)
        }
    }

    fun hideLoading() {
        presenterScope.launch {
            viewState.hideLoading()
        }
    }

    fun submitStoredEmail() {
        presenterScope.launch {
            validateAndSubmit(email, null)
        }
    }

    fun onTokenReceived(responseToken: String) {
        presenterScope.launch {
            validateAndSubmit(email, responseToken)
        }
    }

    fun onResendClick() {
        presenterScope.launch {
            viewState.hideError()
            viewState.showResendScreen()
        }
    }

    /**
     * Shows the validator's error first, and starts loading only when the input is valid.
     * Authentication runs in its own coroutine, so this returns without waiting for the result.
     */
    private suspend fun validateAndSubmit(email: String, token: String?) {
        val emailError = emailValidator.validate(email)
        viewState.showError(emailError.error)
        if (emailError.isValid) {
            viewState.hideError()
            viewState.showLoading()
            presenterScope.launch {
                authInteractor.authenticate(email, token)
            }
        }
    }

    override fun onEmailAccepted(email: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.openEmailAuthentication(
                mode,
                EmailAuthentication(email),
                isLinking,
                isNewUser
            )
        }
    }

    override fun onEmailResult(isRegistered: Boolean, email: String) {
        presenterScope.launch {
            viewState.hideProgress()
            // Builds the authentication from the presenter's stored email rather than the
            // callback's `email` argument, whereas onEmailAccepted uses its argument.
            val authentication = EmailAuthentication(this@SignInEnterEmailPresenter.email)
            if (isRegistered) {
                viewState.openSignIn(mode, authentication, isLinking, isNewUser)
            } else {
                viewState.openSignUp(mode, authentication, isLinking, isNewUser)
            }
        }
    }

    /**
     * Shows the message text it receives.
     */
    override fun onEmailError(error: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showError(
                HelpItem.Text(
                    error
                )
            )
        }
    }

    /**
     * Does not use the message and shows a generic auth error instead.
     */
    override fun onAuthError(error: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showAuthError()
        }
    }
}
