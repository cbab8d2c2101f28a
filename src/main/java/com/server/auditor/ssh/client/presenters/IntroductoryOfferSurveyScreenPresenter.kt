/*
 * Runs a three-question survey screen: each answer is saved in a mutable stage object, and that
 * question's progress bar is shown as either empty or full. A complete needed-tools answer starts
 * checkEligibility, which looks up the account's user type. Starter users who chose education go
 * to a students screen, and other Starter users get an offer request. Every other user type turns
 * the stored offer off and closes the flow. requestOffer uses the job field to allow one fetch at
 * a time, wraps it in a progress dialog, and turns each result into a screen change. A successful
 * result also starts a sync and an analytics event.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.AvoAnalytics
import app.analytics.AvoEvents
import app.di.DatabaseHolder
import di.AppServiceLocator.INSTANCE as ServiceLocator
import app.history.AccountAccessObjectsInteractor
import history.IntroductoryOfferInteractor
import app.history.OfferLoader
import app.sync.EnterprisePlanInfoRepository
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyAppUsageType
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyView
import com.server.auditor.ssh.client.models.UserType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import subscription.AccountUserTypeProvider
import subscription.SyncRequestHandler
import storage.KeyValueStore

class IntroductoryOfferSurveyScreenPresenter : MvpPresenter<IntroductoryOfferSurveyView>() {

    companion object

    /**
     * Holds the latest answer to each question, and each selection overwrites its own field.
     * checkEligibility reads appUsage from here to choose the students route.
     */
    private val stage = IntroductoryOfferSurveyStage()

    private val termiusStorage = TermiusStorage.getInstance()
    private val analytics = AvoAnalytics.getInstance()
    private val syncServiceHelper = DatabaseHolder.getInstance().syncServiceHelper
    private val introductoryOfferInteractor = IntroductoryOfferInteractor(
        syncRequestHandler = SyncRequestHandler(
            restApiClientFactory = ServiceLocator.syncApiClientFactory,
            networkDispatcher = ServiceLocator.primaryDispatcher
        )
    )
    private val introductoryOfferStorage = OfferLoader(termiusStorage)
    private val insensitiveKeyValueRepository = termiusStorage.insensitiveKeyValueRepository

    private val userTypeProvider = AccountUserTypeProvider(
        termiusStorage,
        ServiceLocator.analyticsStore,
        KeyValueStore(insensitiveKeyValueRepository),
        EnterprisePlanInfoRepository(insensitiveKeyValueRepository, ServiceLocator.lenientJson),
        AccountAccessObjectsInteractor(ServiceLocator.analyticsStore)
    )

    /**
     * Non-null while an offer request is running. requestOffer returns early in that case, so
     * repeated taps or retries cannot start a second fetch until the running one resets this
     * field.
     */
    private var job: Job? = null

    /**
     * In Moxy, attachView runs on every attach, unlike onFirstViewAttach, so each newly attached
     * view gets the max value of 100 for all three bars.
     */
    override fun attachView(view: IntroductoryOfferSurveyView) {
        super.attachView(view)

        viewState.setAppUsageSurveyProgressBarMaxValue(100)
        viewState.setManageDevicesSurveyProgressBarMaxValue(100)
        viewState.setNeededToolsSurveyProgressBarMaxValue(100)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.initView()
    }

    fun onAppUsageSelected(selectedAppUsageType: IntroductoryOfferSurvey.AppUsageType) {
        presenterScope.launch {
            stage.appUsage = selectedAppUsageType

            // A complete answer fills the bar to 100 of 100, and anything else sets it to 0, so
            // the bar never shows a partial value.
            val progress = when (selectedAppUsageType.isCompleted) {
                true -> 100

                false -> 0
            }
            viewState.updateAppUsageSurveyProgressBar(progress)
        }
    }

    fun onSurveySkipped() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    fun onManageDevicesSelected(selectedManageDevices: IntroductoryOfferSurvey.ManageDevices) {
        presenterScope.launch {
            stage.manageDevices = selectedManageDevices

            val progress = when (selectedManageDevices.completed) {
                true -> 100

                false -> 0
            }
            viewState.updateManageDevicesSurveyProgressBar(progress)
        }
    }

    fun onNeededToolsSelected(selectedNeededTools: IntroductoryOfferSurvey.NeededTools) {
        presenterScope.launch {
            stage.neededTools = selectedNeededTools

            // An incomplete tools answer resets its bar and stops here. Only a complete answer
            // goes on to the eligibility check.
            if (!selectedNeededTools.isCompleted) {
                viewState.updateNeededToolsSurveyProgressBar(0)

                return@launch
            }

            checkEligibility()
        }
    }

    /**
     * The retry goes through requestOffer, so the job check also ignores a retry while a fetch is
     * still running.
     */
    fun onRetryClicked() {
        presenterScope.launch {
            requestOffer()
        }
    }

    private fun requestOffer() {
        if (job != null) {
            return
        }

        job = presenterScope.launch {
            viewState.showProgressDialog()

            when (introductoryOfferInteractor.fetchOffer()) {
                IntroductoryOfferInteractor.Result.Granted -> {
                    syncServiceHelper.startProfileAndBulkSync()

                    // The stored API key's username is reported as the email, and it is null when
                    // no key is stored.
                    val emailOfTheAccount = termiusStorage.getApiKey()?.username

                    analytics.trackTrialStarted(
                        email = emailOfTheAccount,
                        eventSource = AvoEvents.EventSource.SEGMENTATION_ONBOARDING,
                        authMethod = AvoEvents.AuthMethod.EMAIL,
                        fromPlay = false,
                        trialPeriod = "14",
                    )

                    viewState.navigateToCongratulationsScreen(IntroductoryOfferGranted.FreeTrial)
                }

                IntroductoryOfferInteractor.Result.NotEligible -> {
                    // Not eligible turns off the stored offer flag, the same as a non-Starter user
                    // does in checkEligibility.
                    introductoryOfferStorage.setEnabled(false)
                    viewState.closeFlow()
                }

                IntroductoryOfferInteractor.Result.Error -> {
                    viewState.navigateToErrorScreen()
                }

                IntroductoryOfferInteractor.Result.NetworkError -> {
                    viewState.navigateToNetworkErrorScreen()
                }
            }

            // Runs after every result branch, including those that navigate away. Clearing job
            // afterwards allows the next request.
            viewState.hideProgressDialog()

            job = null
        }
    }

    private suspend fun checkEligibility() {
        viewState.updateNeededToolsSurveyProgressBar(100)

        // Suspends for 700 ms so the full tools bar stays visible before the user-type lookup and
        // the navigation that follows.
        delay(700)

        // Example: a Starter with the Education usage type goes to the students screen and no
        // offer is requested. A Starter with any other usage type calls requestOffer, and a Pro or
        // Undefined user disables the offer and closes.
        val educationSelected = stage.appUsage.selectedType is IntroductoryOfferSurveyAppUsageType.Education

        when (userTypeProvider.fetchUserType()) {
            is UserType.Starter -> {
                if (educationSelected) {
                    viewState.navigateToFreeForStudentsScreen()

                    return
                }

                requestOffer()
            }

            is UserType.Pro,
            is UserType.ProTrial,
            is UserType.TeamMember,
            is UserType.TeamOwner,
            is UserType.BusinessTeamMember,
            is UserType.BusinessTeamOwner,
            is UserType.TeamTrialOwner,
            is UserType.TeamTrialWithPro,
            is UserType.GitHubStudent,
            is UserType.GitHubTeacher,
            is UserType.Enterprise,
            UserType.Undefined -> {
                introductoryOfferStorage.setEnabled(false)
                viewState.closeFlow()
            }
        }
    }

    /**
     * The defaults come from no-argument constructors, so the stage starts with an empty answer
     * for each question until a selection replaces it.
     */
    data class IntroductoryOfferSurveyStage(
        var appUsage: IntroductoryOfferSurvey.AppUsageType = IntroductoryOfferSurvey
            .AppUsageType(),

        var manageDevices: IntroductoryOfferSurvey.ManageDevices = IntroductoryOfferSurvey
            .ManageDevices(),

        var neededTools: IntroductoryOfferSurvey.NeededTools = IntroductoryOfferSurvey
            .NeededTools(),
    )
}
