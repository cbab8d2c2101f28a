/*
 * Runs the screen for choosing a two-factor provider: on first attach it sends a screen-view
 * analytics event and tells the view to initialize. Later calls from the view either show two
 * fixed providers, move to the next step, or open setup for the chosen provider id together with
 * the constructor's action string. Each handler launches its work in presenterScope and sends its
 * commands through Moxy's viewState.
 */
package com.server.auditor.ssh.client.presenters.totp

import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.ChooseTwoFactorProviderView
import com.server.auditor.ssh.client.models.TwoFactorProvider
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

/**
 * action is never read here except to be forwarded unchanged to navigateToProviderSetup with the
 * chosen id.
 */
class ChooseTwoFactorProviderPresenter(
    private val action: String
) : MvpPresenter<ChooseTwoFactorProviderView>() {
    private val analytics: AvoAnalytics = AvoAnalytics.getInstance()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            analytics.sendChooseTwoFactorProviderScreenViewed()
            viewState.initView()
        }
    }

    fun onNextClicked() {
        presenterScope.launch {
            viewState.navigateNext()
        }
    }

    fun onProviderSelected(id: Long) {
        presenterScope.launch {
            // The same id goes to both the analytics event and navigation.
            analytics.sendTwoFactorProviderSelected(id)
            viewState.navigateToProviderSetup(action, id)
        }
    }

    fun showProviders() {
        presenterScope.launch {
            val providers = createProviders()
            viewState.showProviders(providers)
        }
    }

    /**
     * Builds a new list on each call, always in the order TOTP (id 0) then Authy (id 1).
     */
    private fun createProviders(): List<TwoFactorProvider> {
        val totpProvider = TwoFactorProvider(
            id = 0,
            iconId = R.drawable.ic_totp,
            titleId = R.string.two_factor_provider_totp_name,
            descriptionId = R.string.two_factor_provider_totp_description
        )
        val authyProvider = TwoFactorProvider(
            id = 1,
            iconId = R.drawable.ic_authy_red,
            titleId = R.string.two_factor_provider_authy_name,
            descriptionId = R.string.two_factor_provider_authy_description
        )
        return listOf(totpProvider, authyProvider)
    }
}
