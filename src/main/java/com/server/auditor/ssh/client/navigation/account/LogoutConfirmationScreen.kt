/*
 * Reads the outcome of the confirmation page from its own back stack entry. ConfirmLogoutScreen
 * writes RESULT_KEY into the entry below it, which is this page's, and the observer here turns a
 * true value into presenter.onLogoutCompleted.
 */
package com.server.auditor.ssh.client.navigation.account

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.account.LogoutConfirmationView
import com.server.auditor.ssh.client.fragments.premium.trial.TrialEndPageScreen
import com.server.auditor.ssh.client.presenters.account.LogoutConfirmationPresenter
import launcher.launch
import moxy.ktx.moxyPresenter

/**
 * The logout flow's first page. Going on opens the confirmation; once that logged the account out,
 * the flow closes with RESULT_OK.
 */
class LogoutConfirmationScreen : TrialEndPageScreen(), LogoutConfirmationView {

    private val presenter by moxyPresenter { LogoutConfirmationPresenter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getBackStackEntry throws unless a logoutConfirmationScreen destination is on the back
        // stack. The value stays in the handle, so every view created later gets it again when it
        // starts observing; false is ignored.
        findNavController().getBackStackEntry(R.id.logoutConfirmationScreen).savedStateHandle
            .getLiveData<Boolean>(ConfirmLogoutScreen.RESULT_KEY).observe(viewLifecycleOwner) { loggedOut ->
                if (loggedOut) presenter.onLogoutCompleted()
            }
    }

    override fun initView() = showPage(
        R.string.logout_title,
        getString(R.string.logout_message),
        R.string.logout_continue to presenter::confirmLogout,
    )

    override fun confirmLogout() {
        launch { findNavController().navigate(R.id.action_logoutConfirmationScreen_to_confirmLogoutScreen) }
    }

    override fun finishLogout() {
        // setResult only records the result; the activity hands it back when it finishes, for
        // example through closeFlow.
        launch { requireActivity().setResult(Activity.RESULT_OK) }
    }

    override fun closeFlow() = finishFlow()
}
