/*
 * Runs an app-usage survey screen around one survey object that lives as long as the presenter.
 * Each user action changes that object and publishes it again to the view. Attaching a view
 * reopens the survey. Skipping or submitting marks it completed and moves on to the manage-devices
 * survey.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.contracts.AppUsageSurveyView
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyAppUsageType
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class AppUsageSurveyPresenter : MvpPresenter<AppUsageSurveyView>() {
    private val survey = IntroductoryOfferSurvey.AppUsageType()
    private val analytics = AvoAnalytics.getInstance()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.initView()
    }

    override fun attachView(view: AppUsageSurveyView?) {
        super.attachView(view)

        // Every attach reopens the survey but keeps any type picked earlier, so the view can show
        // that choice again.
        survey.isCompleted = false

        viewState.setSelectedAppUsageType(survey)

        viewState.publishAppUsageSurveyResult(survey)
    }

    fun skipSurvey() {
        presenterScope.launch {
            survey.isCompleted = true
            // Skipping drops any earlier choice, and the tracked analytics value is cleared to
            // match.
            survey.selectedType = null

            viewState.publishAppUsageSurveyResult(survey)

            analytics.clearAppUsageType()

            viewState.navigateToManageDevicesSurvey()
        }
    }

    fun chooseWork(isChecked: Boolean) {
        presenterScope.launch {
            // Unchecked events are ignored, so a choice stays until another type is checked or the
            // survey is skipped.
            if (isChecked) {
                handleTypeSelection(IntroductoryOfferSurveyAppUsageType.Work)
            }
        }
    }

    fun chooseEducation(isChecked: Boolean) {
        presenterScope.launch {
            if (isChecked) {
                handleTypeSelection(IntroductoryOfferSurveyAppUsageType.Education)
            }
        }
    }

    fun choosePersonal(isChecked: Boolean) {
        presenterScope.launch {
            if (isChecked) {
                handleTypeSelection(IntroductoryOfferSurveyAppUsageType.Personal)
            }
        }
    }

    fun submitSurvey() {
        presenterScope.launch {
            // Unlike skipping, submitting keeps the current selected type and publishes it with
            // the completed survey.
            survey.isCompleted = true

            viewState.publishAppUsageSurveyResult(survey)

            viewState.navigateToManageDevicesSurvey()
        }
    }

    private fun handleTypeSelection(type: IntroductoryOfferSurveyAppUsageType) {
        survey.selectedType = type

        analytics.trackAppUsageType(survey.selectedType)

        // This is always true here, because the type parameter cannot be null.
        viewState.setNextButtonEnabled(survey.selectedType != null)

        viewState.publishAppUsageSurveyResult(survey)
    }
}
