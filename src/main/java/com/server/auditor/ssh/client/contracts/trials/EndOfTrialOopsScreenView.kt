/*
 * Declares the calls of the end-of-trial failure page and forwards them from a view state. Setting
 * up the view and showing the oops page go through keep, each under its own tag, while moving on
 * to the welcome page goes through once.
 */
package com.server.auditor.ssh.client.contracts.trials

import com.server.auditor.ssh.client.contracts.CommandViewState
import moxy.MvpView

/** Contract for the page shown when a step at the end of a trial failed. */
interface EndOfTrialOopsScreenView : MvpView {
    fun initView()

    fun showOopsScreen()

    fun showWelcomeScreen()
}

class EndOfTrialOopsScreenViewState : CommandViewState<EndOfTrialOopsScreenView>(), EndOfTrialOopsScreenView {
    override fun initView() = keep("initView") { it.initView() }

    override fun showOopsScreen() = keep("showOopsScreen") { it.showOopsScreen() }

    override fun showWelcomeScreen() = once("showWelcomeScreen") { it.showWelcomeScreen() }
}
