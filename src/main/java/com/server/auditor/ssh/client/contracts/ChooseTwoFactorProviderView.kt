/*
 * Declares the second-factor provider choice screen and its view state. The view state replays the
 * view set-up and the provider list, and runs navigation once.
 */
package com.server.auditor.ssh.client.contracts

import com.server.auditor.ssh.client.models.TwoFactorProvider
import moxy.MvpView

/** The choice of a second-factor provider. */
interface ChooseTwoFactorProviderView : MvpView {
    fun initView()
    fun navigateNext()
    fun navigateToProviderSetup(action: String, providerId: Long)
    fun showProviders(providers: List<TwoFactorProvider>)
}

class ChooseTwoFactorProviderViewState : CommandViewState<ChooseTwoFactorProviderView>(), ChooseTwoFactorProviderView {
    override fun initView() = keep("initView") { it.initView() }
    override fun navigateNext() = once("navigateNext") { it.navigateNext() }
    /**
     * navigateNext and navigateToProviderSetup are one-run, so a view attached after they were
     * delivered does not navigate again.
     */
    override fun navigateToProviderSetup(action: String, providerId: Long) = once("navigateToProviderSetup") { it.navigateToProviderSetup(action, providerId) }
    override fun showProviders(providers: List<TwoFactorProvider>) = keep("showProviders") { it.showProviders(providers) }
}
