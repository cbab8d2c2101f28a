/*
 * Shows the granted offer and its remaining days once, on the first attach, then starts the
 * animation. The button or back calls OfferLoader.setEnabled(false) and closes the screen with
 * RESULT_OK.
 */
package com.server.auditor.ssh.client.presenters

import android.app.Activity
import app.history.OfferLoader
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.IntroductoryOfferCongratulationsView
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

/**
 * The last page of the offer flow. A free trial runs 14 days; a purchased trial runs until its
 * first charge; the education offer has no end to show.
 */
class IntroductoryOfferCongratulationsPresenter(
    private val introductoryOfferGranted: IntroductoryOfferGranted,
) : MvpPresenter<IntroductoryOfferCongratulationsView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showOfferType(introductoryOfferGranted)
        viewState.showRemainingDays(
            when (introductoryOfferGranted) {
                IntroductoryOfferGranted.Education -> null
                IntroductoryOfferGranted.FreeTrial -> 14
                is IntroductoryOfferGranted.Purchased -> daysUntil(introductoryOfferGranted.firstPaymentChargeDate)
            }
        )
        viewState.startAnimation()
        viewState.onScreenShown()
    }

    /**
     * Adds an hour before whole days are truncated, so a date just under N days away still shows
     * N. A charge 6 days 23.5 hours ahead gives 7. One already past gives 0 or a negative count.
     */
    private fun daysUntil(date: Calendar): Int =
        TimeUnit.MILLISECONDS.toDays(date.timeInMillis - System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1)).toInt()

    fun onButtonClick() {
        presenterScope.launch {
            OfferLoader(TermiusStorage.getInstance()).setEnabled(false)
            viewState.finishWithResult(Activity.RESULT_OK)
        }
    }

    /**
     * Back does the same as the button, so both leave with RESULT_OK.
     */
    fun onBackPressed() = onButtonClick()
}
