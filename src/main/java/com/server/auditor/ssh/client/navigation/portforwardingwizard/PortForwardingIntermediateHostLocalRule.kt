/*
 * Shows the chosen intermediate host and keeps Next disabled until wizardData has a host id.
 * Tapping the field opens the host selector with the wizard data. Its result comes back through
 * the fragment result listener to the presenter's restoreSelectedHost, and setSelectedHostId looks
 * the host up and fills the field.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import app.di.DatabaseHolder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingIntermediateHostLocalRuleView
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingIntermediateHostLocalRulePresenter
import moxy.ktx.moxyPresenter

/** The wizard's first step: the host the rule goes through, picked in the host selector; Next goes on to the type's ports. */
class PortForwardingIntermediateHostLocalRule : PortForwardingWizardStep(), PortForwardingIntermediateHostLocalRuleView {

    private val presenter by moxyPresenter { PortForwardingIntermediateHostLocalRulePresenter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with each new view under the key the selector uses; a new registration for
        // the same key replaces the earlier one.
        setFragmentResultListener("selectedHostRequestKey") { _, bundle -> presenter.restoreSelectedHost(bundle) }
    }

    override fun setupView() {
        show(R.string.rule_creation_intermediate_host_hint, ui.intermediateHostEditText)
        ui.nextButton.isEnabled = wizardData.hostId != null
        ui.intermediateHostEditText.setOnClickListener {
            findNavController().navigate(
                R.id.actionCreateRuleToIntermediateHostSelector,
                bundleOf(PortForwardingWizardData.KEY to wizardData),
            )
        }
        ui.nextButton.setOnClickListener {
            // The next step follows wizardData.portForwardingType: 1 goes to the remote data step,
            // 2 to the dynamic port step, and any other value to the local data step.
            next(
                when (wizardData.portForwardingType) {
                    1 -> R.id.toRemoteRuleData
                    2 -> R.id.toDynamicRuleLocalPort
                    else -> R.id.toLocalRuleData
                }
            )
        }
    }

    override fun setSelectedHostId(selectedId: Long) {
        // A missing host leaves hostId null, the field empty and Next disabled. wizardData keeps
        // the row's idInDatabase, not the local id it was looked up by.
        val host = DatabaseHolder.getInstance().hostDBAdapter.getItemByLocalId(selectedId)
        wizardData.hostId = host?.idInDatabase
        ui.intermediateHostEditText.text = host?.header.orEmpty()
        ui.nextButton.isEnabled = host != null
    }

    override fun showLoading() = setProgressVisible(true)

    override fun showEmptyState() {
        setProgressVisible(false)
        ui.intermediateHostEditText.text = ""
    }
}
