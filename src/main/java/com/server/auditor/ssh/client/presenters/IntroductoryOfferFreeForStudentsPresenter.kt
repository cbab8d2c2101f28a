/*
 * Runs a two-step student offer screen: it first asks the server for the education offer, then
 * falls back to requesting a free trial. Each public action launches a coroutine in
 * presenterScope. While a request runs, the action disables the other button and shows loading
 * progress, then restores the idle state afterwards. Results map to view actions: a grant triggers
 * either a profile and bulk sync with a congratulations screen, or disabling the stored offer and
 * closing the flow with a result code. Server errors open the error screen, and network or
 * connection errors open the network error screen. The step field remembers which request was
 * tried last, and job keeps free trial requests from overlapping.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted
import com.server.auditor.ssh.client.contracts.LinkGitHubAccountView
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import com.server.auditor.ssh.client.widget.ProgressButton.ProgressButtonState
import app.analytics.AvoAnalytics
import app.analytics.AvoEvents.AuthMethod
import app.analytics.AvoEvents.EventSource
import history.FreeTrialUseCase
import history.HostEditorBaseView
import app.history.OfferLoader
import app.di.DatabaseHolder
import di.AppServiceLocator.INSTANCE as ServiceLocator
import sync.SyncRepository
import subscription.SyncRequestHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class IntroductoryOfferFreeForStudentsPresenter : MvpPresenter<LinkGitHubAccountView>() {

    private val appStorage = TermiusStorage.getInstance()
    /**
     * Read once at construction and null when no API key is stored; passed to the GitHub link page
     * and to trial analytics.
     */
    private val username = appStorage.getApiKey()?.username
    /**
     * Set by obtainEducationOffer and requestFreeTrial, and read by checkOfferAndRequest to repeat
     * the last attempted request.
     */
    private var step: OfferStep = OfferStep.LinkGitHubStudentAccount
    private val analytics = AvoAnalytics.getInstance()
    private val offerStorage: OfferLoader = OfferLoader(appStorage)
    private val syncHelper: SyncServiceHelper = DatabaseHolder.getInstance().getSyncServiceHelper()

    private val studentOfferUseCase = HostEditorBaseView(
        SyncRepository(
            ServiceLocator.syncApiClientFactory,
            ServiceLocator.primaryDispatcher
        )
    )

    private val freeTrialUseCase = FreeTrialUseCase(
        SyncRequestHandler(
            ServiceLocator.syncApiClientFactory,
            ServiceLocator.primaryDispatcher
        )
    )

    /**
     * Non-null while a free trial coroutine is running, which makes requestFreeTrial return early.
     */
    private var job: Job? = null

    private sealed class OfferStep {
        data object LinkGitHubStudentAccount : OfferStep()
        data object ObtainFreeTrialSubscription : OfferStep()
    }

    /**
     * Runs only for the first attached view, so the screen-shown event is tracked once per
     * presenter.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        analytics.trackStudentOfferScreenShown()
    }

    /**
     * Puts both buttons back to usable and shows the access-denied message, with no request made.
     */
    fun showEnabledState() {
        presenterScope.launch {
            viewState.setSkipButtonEnabled(true)
            viewState.updateLinkGitHubAccountButtonState(ProgressButtonState.Idle)
            viewState.showLinkGitHubAccountAccessDeniedErrorMessage()
        }
    }

    fun requestEducationOffer() {
        presenterScope.launch {
            viewState.setSkipButtonEnabled(false)
            viewState.updateLinkGitHubAccountButtonState(ProgressButtonState.Loading)

            // This path leaves step unchanged, and LinkGitHubAccountRequired does nothing here,
            // unlike obtainEducationOffer.
            when (studentOfferUseCase.execute()) {
                is HostEditorBaseView.Result.Granted -> {
                    syncHelper.startProfileAndBulkSync()
                    viewState.navigateToCongratulationsScreen(IntroductoryOfferGranted.Education)
                }

                is HostEditorBaseView.Result.LinkGitHubAccountRequired -> Unit
                is HostEditorBaseView.Result.ServerError -> viewState.navigateToErrorScreen()
                // The object NetworkError and every ConnectionError instance both lead to the same
                // network error screen.
                HostEditorBaseView.Result.NetworkError,
                is HostEditorBaseView.Result.ConnectionError -> viewState.navigateToNetworkErrorScreen()
            }

            // Runs after every branch, so the buttons come back even after navigating away.
            viewState.setSkipButtonEnabled(true)
            viewState.updateLinkGitHubAccountButtonState(ProgressButtonState.Idle)
        }
    }

    /**
     * Restores both buttons and shows a generic error message, without retrying anything.
     */
    fun onFreeTrialDone() {
        presenterScope.launch {
            viewState.setSkipButtonEnabled(true)
            viewState.updateLinkGitHubAccountButtonState(ProgressButtonState.Idle)
            viewState.showUnknownErrorMessage()
        }
    }

    fun onTrialButtonClicked() {
        presenterScope.launch {
            requestFreeTrial()
        }
    }

    /**
     * Retries whichever request set step last, for example the free trial once requestFreeTrial
     * has run.
     */
    fun checkOfferAndRequest() {
        presenterScope.launch {
            when (step) {
                is OfferStep.LinkGitHubStudentAccount -> obtainEducationOffer()
                is OfferStep.ObtainFreeTrialSubscription -> requestFreeTrial()
            }
        }
    }

    fun retryEducationOffer() {
        presenterScope.launch {
            analytics.trackEducationOfferRetried()
            obtainEducationOffer()
        }
    }

    /**
     * Unlike the other actions, it updates the view directly without launching a coroutine.
     */
    fun resetButtonState() {
        viewState.setSkipButtonEnabled(true)
        viewState.updateLinkGitHubAccountButtonState(ProgressButtonState.Idle)
    }

    /**
     * Sets step back to the education offer before asking, so checkOfferAndRequest will retry this
     * request.
     */
    private suspend fun obtainEducationOffer() {
        step = OfferStep.LinkGitHubStudentAccount
        viewState.setSkipButtonEnabled(false)
        viewState.updateLinkGitHubAccountButtonState(ProgressButtonState.Loading)

        // When GitHub linking is required, the site page opens with the stored username, which may
        // be null.
        when (studentOfferUseCase.execute()) {
            is HostEditorBaseView.Result.Granted -> {
                // A grant on this path turns off the stored offer and closes the flow, with no
                // sync and no congratulations screen.
                offerStorage.setEnabled(false)
                viewState.closeFlowWithResult(102)
            }

            is HostEditorBaseView.Result.LinkGitHubAccountRequired -> viewState.openLinkGitHubAccountSitePage(
                username
            )

            is HostEditorBaseView.Result.ServerError -> viewState.navigateToErrorScreen()
            HostEditorBaseView.Result.NetworkError,
            is HostEditorBaseView.Result.ConnectionError -> viewState.navigateToNetworkErrorScreen()
        }

        viewState.setSkipButtonEnabled(true)
        viewState.updateLinkGitHubAccountButtonState(ProgressButtonState.Idle)
    }

    // Ignored while a previous free trial request is still running.
    private fun requestFreeTrial() {
        // A second click while a trial request is in flight does nothing.
        if (job != null) return
        job = presenterScope.launch {
            step = OfferStep.ObtainFreeTrialSubscription
            // Here the GitHub button is disabled and the skip button shows progress, which is the
            // reverse of the education request.
            viewState.setLinkGitHubAccountButtonEnabled(false)
            viewState.updateSkipButtonState(ProgressButtonState.Loading)
            when (freeTrialUseCase.execute()) {
                FreeTrialUseCase.Result.Granted -> {
                    syncHelper.startProfileAndBulkSync()
                    analytics.trackTrialStarted(
                        username,
                        EventSource.STUDENT_SCREEN,
                        AuthMethod.EMAIL,
                        false,
                        "14"
                    )
                    viewState.navigateToCongratulationsScreen(IntroductoryOfferGranted.FreeTrial)
                }

                // Rejection also turns off the stored offer, so the flow ends with a different
                // result code.
                FreeTrialUseCase.Result.Rejected -> {
                    offerStorage.setEnabled(false)
                    viewState.closeFlowWithResult(103)
                }

                FreeTrialUseCase.Result.ServerError -> viewState.navigateToErrorScreen()
                FreeTrialUseCase.Result.NetworkError -> viewState.navigateToNetworkErrorScreen()
            }

            viewState.setLinkGitHubAccountButtonEnabled(true)
            viewState.updateSkipButtonState(ProgressButtonState.Idle)
            // Cleared last, after the buttons are restored, so later trial requests are accepted
            // again.
            job = null
        }
    }
}
