/*
 * Declares the view calls of the two logout pages, with a view state for each that forwards calls
 * to the view handed to keep or once blocks. Only set-up and the progress indicator go through
 * keep.
 */
package com.server.auditor.ssh.client.contracts.account

import com.server.auditor.ssh.client.contracts.CommandViewState
import moxy.MvpView

/** The logout flow's first page: going on confirms, and the flow closes once logged out. */
interface LogoutConfirmationView : MvpView {
    fun initView()

    fun confirmLogout()

    fun finishLogout()

    fun closeFlow()
}

/** The logout confirmation: log out (unless a sync blocks it, with progress meanwhile) or cancel. */
interface ConfirmLogoutView : MvpView {
    fun initView()

    fun closeScreen()

    fun showLogoutBlocked()

    fun showProgress()

    fun hideProgress()

    fun onLogoutCompleted()
}

/**
 * Only initView goes through keep, while confirming, finishing and closing each go through once.
 */
class LogoutConfirmationViewState : CommandViewState<LogoutConfirmationView>(), LogoutConfirmationView {
    override fun initView() = keep("initView") { it.initView() }

    override fun confirmLogout() = once("confirmLogout") { it.confirmLogout() }

    override fun finishLogout() = once("finishLogout") { it.finishLogout() }

    override fun closeFlow() = once("closeFlow") { it.closeFlow() }
}

class ConfirmLogoutViewState : CommandViewState<ConfirmLogoutView>(), ConfirmLogoutView {
    override fun initView() = keep("initView") { it.initView() }

    override fun closeScreen() = once("closeScreen") { it.closeScreen() }

    override fun showLogoutBlocked() = once("showLogoutBlocked") { it.showLogoutBlocked() }

    /**
     * showProgress and hideProgress share the 'progress' tag, so the indicator's shown and hidden
     * states sit under one key.
     */
    override fun showProgress() = keep("progress") { it.showProgress() }

    override fun hideProgress() = keep("progress") { it.hideProgress() }

    override fun onLogoutCompleted() = once("onLogoutCompleted") { it.onLogoutCompleted() }
}
