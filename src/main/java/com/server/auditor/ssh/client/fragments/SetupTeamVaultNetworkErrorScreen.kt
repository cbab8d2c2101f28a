/*
 * Inflates the error layout, wires Retry and Close to the presenter when the presenter calls
 * initView, and carries out the presenter's answer. Retry pops this page off the back stack, and
 * close finishes the hosting activity.
 */
package com.server.auditor.ssh.client.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.SetupTeamVaultNetworkErrorView
import com.server.auditor.ssh.client.presenters.SetupTeamVaultNetworkErrorPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Shown when a request of the team vault setup fails for want of a network: retry goes back to the
 * screen that made the request, so it is made again; close leaves the flow.
 */
class SetupTeamVaultNetworkErrorScreen : MvpAppCompatFragment(), SetupTeamVaultNetworkErrorView {

    private val presenter by moxyPresenter { SetupTeamVaultNetworkErrorPresenter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.setup_team_vault_network_error_screen, container, false)

    override fun initView() {
        // requireView here needs initView to come after onCreateView; before that there is no view
        // and the call throws.
        requireView().findViewById<View>(R.id.retry_button).setOnClickListener { presenter.onRetryClicked() }
        requireView().findViewById<View>(R.id.close_button).setOnClickListener { presenter.onCloseClicked() }
    }

    override fun retryLastRequest() {
        // popBackStack returns false when nothing is left to pop, for example when this page was
        // the first screen of its graph. The activity is then finished, so Retry still leaves the
        // page.
        if (!findNavController().popBackStack()) requireActivity().finish()
    }

    override fun navigateBack() {
        requireActivity().finish()
    }
}
