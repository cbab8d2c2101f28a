/*
 * Controls the free OpenAI promotion view. setPromoActive picks between showing the trial period
 * and hiding the banner. The other actions forward to a single view call. On first attach the view
 * is initialised and the analytics session id is set.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.contracts.FreeOpenAiPromotionView
import com.server.auditor.ssh.client.models.SubscriptionPeriodInfo
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import java.util.UUID

class FreeOpenAiPromotionPresenter : MvpPresenter<FreeOpenAiPromotionView>() {

    companion object {
        /**
         * A fixed 14-day trial, shown whenever the promo is marked active.
         */
        private val TRIAL_PERIOD = SubscriptionPeriodInfo.Days(14)
    }

    private val analytics: AvoAnalytics = AvoAnalytics.getInstance()
    /**
     * Generated once per presenter instance, so analytics gets one stable session id for this
     * presenter's lifetime.
     */
    private val sessionId: String = UUID.randomUUID().toString()

    fun refresh() {
        presenterScope.launch {
        }
    }

    fun setPromoActive(active: Boolean) {
        presenterScope.launch {
            if (active) {
                viewState.showTrialPeriod(TRIAL_PERIOD)
            } else {
                viewState.hidePromoBanner()
            }
        }
    }

    fun hidePromo() {
        presenterScope.launch {
            viewState.setPromoVisibility(0)
        }
    }

    fun showPromoStatus() {
        presenterScope.launch {
            viewState.showStatus()
        }
    }

    /**
     * The view and analytics are called directly rather than in a coroutine, so initView runs
     * before the session id is set.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        analytics.setSessionId(sessionId)
    }
}
