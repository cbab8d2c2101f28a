/*
 * Moxy presenter for a sign-in chooser screen. Every public method and listener callback launches
 * a coroutine in presenterScope and forwards to the view state, often passing the constructor's
 * signInMode, isLocal and isSynced unchanged. Apple and Google sign-in each wrap a token and email
 * in an authentication object and go through signInWithFirebase. That method shows loading, calls
 * the single sign-on use case, maps the result to one view command and hides loading.
 * onFlowCompleted, onInfo, onCancel and onError each hide loading before any other view call.
 */
package com.server.auditor.ssh.client.presenters.account

import app.analytics.AvoAnalytics
import android.content.Intent
import auth.SingleSignOnUseCase
import com.server.auditor.ssh.client.contracts.account.SignInChooserView
import com.server.auditor.ssh.client.models.account.AppleSingleSignOnAuthentication
import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication
import com.server.auditor.ssh.client.models.account.GoogleSingleSignOnAuthentication
import di.AppServiceLocator.INSTANCE as ServiceLocator
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import settings.SingleSignOnDependencies
import signin.EnterpriseIntroductionStatusFlow

class SignInChooserPresenter(
    private val signInMode: Int,
    private val isLocal: Boolean,
    private val isSynced: Boolean
) : MvpPresenter<SignInChooserView>(), EnterpriseIntroductionStatusFlow.Listener {

    private val analytics = AvoAnalytics.getInstance()

    /**
     * Built once per presenter from service-locator dependencies; every sign-in attempt from this
     * presenter shares this instance.
     */
    private val singleSignOnUseCase = SingleSignOnUseCase(
        SingleSignOnDependencies(
            apiClientFactory = ServiceLocator.getSyncApiClientFactory(),
            primaryDispatcher = ServiceLocator.getPrimaryDispatcher(),
        )
    )

    /**
     * Suspends until the use case returns. Success and NeedsConfirmation pass the authentication
     * object and constructor flags to the view. Failure becomes an inline error message and Error
     * becomes an alert, both using the result's message.
     */
    private suspend fun signInWithFirebase(authentication: FirebaseSingleSignOnAuthentication) {
        viewState.showLoading()
        when (val result = singleSignOnUseCase.signIn(authentication.firebaseToken)) {
            SingleSignOnUseCase.Result.Success -> {
                viewState.showSuccess(signInMode, authentication, isSynced, isLocal)
            }
            is SingleSignOnUseCase.Result.NeedsConfirmation -> {
                viewState.showConfirmation(signInMode, authentication, isSynced, isLocal)
            }
            is SingleSignOnUseCase.Result.Failure -> {
                viewState.showErrorMessage(result.message)
            }
            is SingleSignOnUseCase.Result.Error -> {
                viewState.showAlert(result.message)
            }
            SingleSignOnUseCase.Result.Cancelled -> {
                viewState.showCancelled()
            }
        }
        // Runs after every branch of the when, but only if signIn returns normally rather than
        // throwing.
        viewState.hideLoading()
    }

    override fun onFlowCompleted() {
        presenterScope.launch {
            viewState.hideLoading()
            viewState.showOptions()
        }
    }

    fun showError(error: String) {
        presenterScope.launch {
            viewState.showErrorMessage(error)
        }
    }

    override fun onInfo(message: String) {
        presenterScope.launch {
            viewState.hideLoading()
            viewState.showInfo(message)
        }
    }

    /**
     * Unlike onGoogleSignIn, the chooser options are not hidden before the sign-in starts.
     */
    fun signInWithApple(token: String, email: String) {
        presenterScope.launch {
            viewState.showSignInStarted()
            val authentication = AppleSingleSignOnAuthentication(email, token)
            signInWithFirebase(authentication)
        }
    }

    fun dismissChooser() {
        presenterScope.launch {
            viewState.dismiss()
        }
    }

    fun showSecondStep() {
        presenterScope.launch {
            viewState.openSecondStep()
        }
    }

    fun restoreViewState() {
        presenterScope.launch {
            viewState.restoreState(signInMode, isLocal, isSynced)
        }
    }

    fun updateSignInOptions() {
        presenterScope.launch {
            // The analytics refresh finishes before the view rebuilds its options, inside the same
            // coroutine.
            analytics.refresh()
            viewState.updateOptions(signInMode, isLocal, isSynced)
        }
    }

    fun showRetry() {
        presenterScope.launch {
            viewState.showRetryButton()
        }
    }

    /**
     * Loading stays visible after this call; it is cleared only by a later hideLoading, such as
     * from a listener callback or the end of signInWithFirebase.
     */
    fun handleActivityResult(intent: Intent?) {
        presenterScope.launch {
            viewState.showLoading()
            viewState.handleResult(intent)
        }
    }

    fun showChooser() {
        presenterScope.launch {
            viewState.showChooserView(signInMode, isLocal, isSynced)
        }
    }

    override fun onCancel() {
        presenterScope.launch {
            viewState.hideLoading()
        }
    }

    override fun onError(error: String) {
        presenterScope.launch {
            viewState.hideLoading()
            viewState.showErrorMessage(error)
        }
    }

    /**
     * Hides the chooser options before marking sign-in started, so they stay hidden while the
     * Firebase sign-in runs.
     */
    override fun onGoogleSignIn(token: String, email: String) {
        presenterScope.launch {
            viewState.hideChooserOptions()
            viewState.showSignInStarted()
            val authentication = GoogleSingleSignOnAuthentication(email, token)
            signInWithFirebase(authentication)
        }
    }

    /**
     * Runs only on the first view attach. It sets the header and mode directly, without a
     * coroutine, then records that the screen was opened.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        with(viewState) {
            showHeader()
            showMode(signInMode)
        }
        analytics.trackOpened()
    }

}
