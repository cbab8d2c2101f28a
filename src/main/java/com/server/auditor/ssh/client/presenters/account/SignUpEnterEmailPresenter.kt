/*
 * Runs the screen where a user enters an email before signing in or signing up. Typed text is
 * trimmed into the email field, and the submit button is enabled only while that text is not
 * blank. A submit (with or without a response token) validates the email, shows loading and asks
 * the use case to authenticate. The use case reports back through the Callback overrides, each of
 * which hides loading and routes the view. The three constructor values are only passed on
 * unchanged to the navigation calls.
 */
package com.server.auditor.ssh.client.presenters.account

import usecases.DetermineEnterpriseIntroductionStatusUseCase

import app.analytics.AvoAnalytics
import app.analytics.AvoEvents
import validation.EmailValidator
import enterprisestatus.EnterpriseStatusRepository

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.account.UiStateFlow
import com.server.auditor.ssh.client.help.HelpItem
import com.server.auditor.ssh.client.models.account.EmailAuthentication

import di.AppServiceLocator.INSTANCE as ServiceLocator

import kotlinx.coroutines.launch

import moxy.MvpPresenter
import moxy.presenterScope

import accountstatus.AccountStatusRepository

class SignUpEnterEmailPresenter(
    private val flowType: Int, 
    private val fromSettings: Boolean, 
    private val isFromPurchase: Boolean
) : MvpPresenter<UiStateFlow>(), DetermineEnterpriseIntroductionStatusUseCase.Callback {

    /**
     * Holds the last trimmed input; starting empty keeps submit disabled on first attach (see
     * onFirstViewAttach).
     */
    private var email = ""
    private val analytics = AvoAnalytics.getInstance()
    private val emailValidator = EmailValidator()

    /**
     * Both repositories share the locator's API client factory and dispatcher, and this presenter
     * is passed as the callback, so every authentication outcome returns through the override
     * methods here.
     */
    private val signUpInteractor = DetermineEnterpriseIntroductionStatusUseCase(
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
     * The validation message is always sent to the view, so a valid email replaces any earlier
     * help text; only a valid email goes on to loading and authentication.
     */
    private suspend fun submitEmail(
        email: String,
        responseToken: String?
    ) {
        val emailValidationResult = emailValidator.validate(email)
        viewState.showHelpItem(emailValidationResult.message)
        if (emailValidationResult.isValid) {
            viewState.showLoading()
            viewState.hideKeyboard()
            // Authentication runs in its own coroutine, so submitEmail returns once the UI is
            // updated and the result comes later through a callback.
            presenterScope.launch {
                signUpInteractor.authenticate(email, responseToken)
            }
        }
    }

    override fun onEmailError(error: String) {
        presenterScope.launch {
            viewState.hideLoading()
            viewState.showHelpItem(HelpItem.Text(error))
        }
    }

    override fun attachView(view: UiStateFlow) {
        super.attachView(view)

        viewState.showInitialState()
    }

    override fun onEmailAccepted(email: String) {
        presenterScope.launch {
            viewState.hideLoading()
            viewState.showEmailConfirmation(
                flowType,
                EmailAuthentication(email),
                fromSettings,
                isFromPurchase
            )
        }
    }

    fun onSkipClicked() {
        presenterScope.launch {
            viewState.close()
        }
    }

    fun onCheckCurrentEmail() {
        presenterScope.launch { submitEmail(email, null) }
    }

    fun onRawEmailInput(rawEmail: String) {
        presenterScope.launch {
            this@SignUpEnterEmailPresenter.email = rawEmail.trim()
            viewState.setSubmitEnabled(!this@SignUpEnterEmailPresenter.email.isBlank())

            // Reset error
            viewState.showHelpItem(null)
        }
    }

    fun onEmailSent() {
        presenterScope.launch {
            viewState.hideLoading()
            viewState.showEmailSent()
        }
    }

    /**
     * Same submission as onCheckCurrentEmail, but it passes the given token to authenticate
     * instead of null.
     */
    fun verifyResponseToken(responseToken: String) {
        presenterScope.launch { submitEmail(email, responseToken) }
    }

    fun showEmailConfirmed() {
        presenterScope.launch {
            viewState.showConfirmed(flowType, isFromPurchase, fromSettings)
        }
    }

    /**
     * A registered address leads to sign-in and any other to sign-up; both branches build the
     * authentication from this presenter's stored email field, not from the email argument.
     */
    override fun onEmailResult(isRegistered: Boolean, email: String) {
        presenterScope.launch {
            viewState.hideLoading()
            if (isRegistered) {
                viewState.showSignIn(
                    flowType,
                    EmailAuthentication(this@SignUpEnterEmailPresenter.email),
                    fromSettings,
                    isFromPurchase
                )
            } else {
                viewState.showSignUp(
                    flowType,
                    EmailAuthentication(this@SignUpEnterEmailPresenter.email),
                    fromSettings,
                    isFromPurchase
                )
            }
        }
    }

    override fun onNetworkUnavailable() {
        presenterScope.launch {
            viewState.hideLoading()
            viewState.showHelpItem(HelpItem.Resource(R.string.toast_internet_available))
        }
    }

    /**
     * Runs once for the presenter, setting up the view and recording email as the analytics auth
     * method.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.setupView()
        viewState.setSubmitEnabled(!email.isBlank())
        viewState.setFlowType(flowType)

        analytics.setAuthMethod(AvoEvents.AuthMethod.EMAIL)
    }

    /**
     * The error text is not shown; the view only gets its generic error state.
     */
    override fun onAuthError(error: String) {
        presenterScope.launch {
            viewState.hideLoading()
            viewState.showError()
        }
    }
}
