/*
 * A two-button page whose buttons go straight to the presenter, which calls back to close the
 * page, report a blocked logout, toggle the busy state or report success; every callback does its
 * UI work inside launch.
 */
package com.server.auditor.ssh.client.navigation.account

import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.account.ConfirmLogoutView
import com.server.auditor.ssh.client.fragments.premium.trial.TrialEndPageScreen
import com.server.auditor.ssh.client.presenters.account.ConfirmLogoutPresenter
import launcher.launch
import moxy.ktx.moxyPresenter

/** Asks to confirm the logout; a done logout is handed back to the page before it. */
class ConfirmLogoutScreen : TrialEndPageScreen(), ConfirmLogoutView {

    private val presenter by moxyPresenter { ConfirmLogoutPresenter() }

    override fun initView() = showPage(
        R.string.confirm_logout_title,
        getString(R.string.confirm_logout_message),
        R.string.logout to presenter::confirmLogout,
        R.string.cancel to presenter::cancelLogout,
    )

    override fun closeScreen() {
        launch { findNavController().popBackStack() }
    }

    override fun showLogoutBlocked() {
        launch { Snackbar.make(binding.root, R.string.logout_blocked, Snackbar.LENGTH_LONG).show() }
    }

    override fun showProgress() {
        // Disabling the primary button while the presenter works keeps a second logout from being
        // started.
        launch { binding.primaryButton.isEnabled = false }
    }

    override fun hideProgress() {
        launch { binding.primaryButton.isEnabled = true }
    }

    override fun onLogoutCompleted() {
        launch {
            // The flag is written to the entry below this page before the pop; after the pop that
            // entry would be the current one, and previousBackStackEntry would point further down.
            // With no entry below, the pop still happens and no flag is set.
            findNavController().previousBackStackEntry?.savedStateHandle?.set(RESULT_KEY, true)
            findNavController().popBackStack()
        }
    }

    companion object {
        const val RESULT_KEY = "CONFIRM_LOGOUT_SCREEN_RESULT_KEY"
    }
}
