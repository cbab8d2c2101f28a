/*
 * Shows the page content once, on the first attach. After that, the button and back become survey
 * and back navigation, each sent from the presenter scope.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.IntroductoryOfferBeforeSurveyView
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

/**
 * The page before the survey: its button opens the survey, back leaves it. The offer granted so
 * far (none before the survey) comes with the navigation.
 */
class IntroductoryOfferBeforeSurveyPresenter(
    private val introductoryOfferGranted: IntroductoryOfferGranted?,
) : MvpPresenter<IntroductoryOfferBeforeSurveyView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Only the first attach runs this; later attaches get it replayed by the view state.
        viewState.showContent()
    }

    fun onButtonClick() {
        presenterScope.launch {
            viewState.showSurvey()
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }
}
