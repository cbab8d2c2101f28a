/*
 * Drives the phone-number step of two-factor setup. submitPhoneNumber shows progress and hands the
 * number, together with the constructor token, to a PhoneVerifier. The verifier reports back
 * through the Callback overrides (code sent, error, skip, cancel). Each of these first hides the
 * progress and then updates the view. Every view call is launched in presenterScope, so it is
 * bound to the presenter's lifetime.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.AvoAnalytics
import app.auth.AuthRepository
import di.AppServiceLocator.INSTANCE as ServiceLocator
import com.server.auditor.ssh.client.contracts.EnterPhoneNumberTwoFactorAuthView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import password.PhoneVerifier

class EnterPhoneNumberTwoFactorAuthPresenter(private val token: String)
    : MvpPresenter<EnterPhoneNumberTwoFactorAuthView>(), PhoneVerifier.Callback {

    private val analytics: AvoAnalytics = AvoAnalytics.getInstance()

    /**
     * The verifier is built with this presenter as its callback, so its results arrive in the
     * overrides in this class.
     */
    private val phoneVerifier: PhoneVerifier =
        PhoneVerifier(
            AuthRepository(
                ServiceLocator.syncApiClientFactory,
                ServiceLocator.primaryDispatcher
            ),
            this)

    override fun onCodeSent(token: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showCodeSent()
        }
    }

    override fun showError(message: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showErrorMessage(message)
        }
    }

    fun resendCode() {
        presenterScope.launch {
            viewState.showResendingProgress()
        }
    }

    /**
     * The progress shown here stays up until one of the callback overrides hides it.
     */
    fun submitPhoneNumber(phoneValue: String) {
        presenterScope.launch {
            viewState.showProgress()
            phoneVerifier.requestCode(phoneValue, token)
        }
    }

    override fun onSkip() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.skipToNextStep()
        }

    }

    override fun onCancel() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.closeScreen()
        }
    }

    /**
     * Runs for the first attached view only; it records the screen in analytics before
     * initialising the view.
     */
    override fun onFirstViewAttach() {
        presenterScope.launch {
            analytics.trackEnterPhoneScreen()
            viewState.initView()
        }
    }
}
