/*
 * Shows the error page at the end of a trial with three choices. Try again signals the page
 * beneath it through its saved state and pops back to it, so that page can repeat its request. The
 * other choices go to the presenter, which may answer with showWelcomeScreen.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.trials.EndOfTrialOopsScreenView
import com.server.auditor.ssh.client.presenters.premium.trial.EndOfTrialOopsScreenPresenter
import launcher.launch
import moxy.ktx.moxyPresenter

/**
 * Shown when a step at the end of a trial failed: try it again on the page that failed, go on with
 * Starter, or close.
 */
class EndOfTrialOopsScreen : TrialEndPageScreen(), EndOfTrialOopsScreenView {

    private val presenter by moxyPresenter { EndOfTrialOopsScreenPresenter() }

    /**
     * The page is filled only when the presenter calls showOopsScreen back.
     */
    override fun initView() = presenter.showOopsScreen()

    /**
     * Close runs onDismiss before finishFlow, so the presenter hears of the dismissal before the
     * activity ends.
     */
    override fun showOopsScreen() = showPage(
        R.string.end_of_trial_oops_title,
        getString(R.string.end_of_trial_oops_message),
        R.string.end_of_trial_try_again to ::retryLastRequest,
        R.string.continue_with_starter to presenter::showWelcomeScreen,
        R.string.end_of_trial_close to { presenter.onDismiss(); finishFlow() },
    )

    /** Hands the retry to the page that failed, which watches for this result, and goes back to it. */
    private fun retryLastRequest() {
        val navController = findNavController()
        // The flag is set before popping so the previous entry already has it when it returns.
        // With no previous entry, nothing is set.
        navController.previousBackStackEntry?.savedStateHandle?.set("retryLastRequestResultKey", true)
        // popBackStack returns false when nothing can be popped, and then the whole activity is
        // finished instead.
        if (!navController.popBackStack()) finishFlow()
    }

    override fun showWelcomeScreen() {
        launch { findNavController().navigate(R.id.action_endOfTrialOopsScreen_to_proSuccessfullyDeactivatedScreen) }
    }
}
