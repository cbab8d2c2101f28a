/*
 * Shows the page at the end of a Pro trial and routes its three buttons and the back button to the
 * presenter, which answers with navigation calls. The back callback lives from attach to detach,
 * so while the fragment is attached, the presenter rather than the system decides what back does.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

import android.content.Context
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.ProDeactivationView
import com.server.auditor.ssh.client.presenters.premium.trial.ProDeactivationPresenter
import launcher.launch
import moxy.ktx.moxyPresenter

/** The end-of-trial page of the Pro trial (endOfTrialScreen). */
class ProDeactivationScreen : TrialEndPageScreen(), ProDeactivationView {

    /**
     * Set in onAttach and removed in onDetach; reading it before onAttach throws.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private val presenter by moxyPresenter { ProDeactivationPresenter() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With the fragment as lifecycle owner, the callback is active only while the fragment is
        // at least started.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
    }

    override fun onDetach() {
        // The callback is also removed explicitly, so a reattached fragment does not keep the old
        // callback next to the new one.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun initView() = showPage(
        R.string.pro_trial_ended_title,
        getString(R.string.pro_trial_ended_message),
        R.string.request_trial_extension to presenter::onRequestExtensionClicked,
        R.string.continue_with_starter to presenter::onContinueWithStarterClicked,
        R.string.end_of_trial_close to presenter::onCloseClicked,
    )

    override fun navigateToProSuccessfullyDeactivatedScreen() {
        launch { findNavController().navigate(R.id.action_endOfTrialScreen_to_proSuccessfullyDeactivatedScreen) }
    }

    override fun navigateToRequestExtensionScreen() {
        launch { findNavController().navigate(R.id.action_endOfTrialScreen_to_proTrialExtensionRequest) }
    }

    override fun navigateBack() {
        // When there is no page to go back to, popBackStack returns false and the activity is
        // finished instead.
        launch { if (!findNavController().popBackStack()) requireActivity().finish() }
    }

    override fun closeFlow() = finishFlow()
}
