/*
 * Last step of the wizard. The presenter, given the wizard data, sets the title and default label
 * and judges each edit. Next copies the typed label into wizardData and opens the rule creation
 * screen.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingLabelView
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingLabelPresenter
import moxy.ktx.moxyPresenter

/** The wizard's last step: the rule's label; Next opens the rule editor on the gathered rule, to save it. */
class PortForwardingLabel : PortForwardingWizardStep(), PortForwardingLabelView {

    private val presenter by moxyPresenter { PortForwardingLabelPresenter(wizardData) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        show(R.string.rule_label_hint, ui.labelEditText)
        // Each edit is checked by the presenter, which answers through setNextEnabled.
        ui.labelEditText.doAfterTextChanged { presenter.validateLabel(it) }
        ui.nextButton.setOnClickListener {
            wizardData.label = ui.labelEditText.text.toString()
            next(R.id.toCreateRule)
        }
    }

    override fun setTitle(titleRes: Int, defaultLabelRes: Int) {
        ui.toolbar.title.text = getString(titleRes)
        // Only an empty field is filled, first with a label kept in wizardData and otherwise with
        // the default, so text already typed is not replaced.
        if (ui.labelEditText.text.isEmpty()) ui.labelEditText.text = wizardData.label ?: getString(defaultLabelRes)
    }

    override fun setNextEnabled(enabled: Boolean) {
        ui.nextButton.isEnabled = enabled
    }

    override fun showLoading() = setProgressVisible(true)

    override fun showEmptyState() {
        setProgressVisible(false)
        ui.labelEditText.text = ""
    }
}
