/*
 * Backs the dialog shown for an expired enterprise basic state. On first attach it initialises the
 * view and tracks the screen. Upgrade clicks show the choices and are tracked, openUrl passes the
 * url to showMessage, and dismissing closes the flow.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.contracts.DialogView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ExpiredEnterpriseBasicPresenter : MvpPresenter<DialogView>() {

    /**
     * Holds the shared AvoAnalytics instance that records the upgrade click and the screen view.
     */
    private val sessionHelper: AvoAnalytics = AvoAnalytics.getInstance()

    fun onStart() {}

    fun onUpgradeClicked() {
        presenterScope.launch {
            viewState.showChoices()
            sessionHelper.trackUpgradeClick()
        }
    }

    fun openUrl(url: String) {
        presenterScope.launch {
            viewState.showMessage(url)
        }
    }

    fun onDismiss() {
        presenterScope.launch {
            viewState.closeFlow()
        }
    }

    fun onResume() {}

    override fun onFirstViewAttach() {
        // The base call runs before the view setup is launched.
        super.onFirstViewAttach()
        presenterScope.launch {
            viewState.initView()
            sessionHelper.trackExpiredScreen()
        }
    }
}
