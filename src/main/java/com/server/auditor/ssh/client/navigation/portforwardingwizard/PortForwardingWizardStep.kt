/*
 * Base of the wizard's step screens. Each subclass picks which fields of the shared layout to show
 * and wires them through these helpers, and next carries the data on to the following destination.
 * The binding exists only between onCreateView and onDestroyView, so ui must not be read outside
 * that window. The port helpers enable Next only for a valid port and an address without an error.
 * The destination helpers let the presenter decide, and a port error vetoes it.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import debugpanel.PortForwardingWizardStepBinding
import moxy.MvpAppCompatFragment
import si.LocalPortChecker

/**
 * A step of the port-forwarding wizard (res/navigation/port_forwarding_wizard_flow.xml): the
 * port_forwarding_wizard_step layout showing the step's fields, the wizard data from its arguments,
 * handed on to the next step.
 */
abstract class PortForwardingWizardStep : MvpAppCompatFragment() {

    /**
     * Read lazily from the arguments on first use, so the arguments must be set before. next hands
     * this same object on by default.
     */
    protected val wizardData: PortForwardingWizardData by lazy { PortForwardingWizardData.from(requireArguments()) }

    private var _binding: PortForwardingWizardStepBinding? = null

    /**
     * Throws IllegalStateException when read before onCreateView or after onDestroyView.
     */
    protected val ui: PortForwardingWizardStepBinding
        get() = _binding ?: throw IllegalStateException()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = PortForwardingWizardStepBinding.inflate(inflater, container, false)
        ui.toolbar.backButton.setOnClickListener { findNavController().popBackStack() }
        return ui.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the view hierarchy is not held past the view's life.
        _binding = null
    }

    /** Shows only these of the step's fields, under the title. */
    protected fun show(titleRes: Int, vararg fields: View) {
        ui.toolbar.title.text = getString(titleRes)
        // The description stays visible on every step; any other child of fields is hidden unless
        // it is passed in.
        ui.fields.children.forEach { it.isVisible = it == ui.description || it in fields }
    }

    protected fun setProgressVisible(visible: Boolean) {
        ui.progressView.isVisible = visible
    }

    /**
     * The data goes into a Bundle under KEY, where the next step's wizardData finds it.
     */
    protected fun next(actionId: Int, data: PortForwardingWizardData = wizardData) =
        findNavController().navigate(actionId, bundleOf(PortForwardingWizardData.KEY to data))

    protected fun finishWizard() = requireActivity().finish()

    /** The port and bind address fields; Next while the port is one from 1 to 65535 and the address has no error. */
    protected fun showPortAndBindAddress(
        titleRes: Int,
        onBindAddressChanged: (CharSequence?) -> Unit,
        onNext: (CharSequence?, CharSequence?) -> Unit,
    ) {
        show(titleRes, ui.localPortInputLayout, ui.bindAddressInputLayout)
        ui.localPortEditText.doAfterTextChanged { updatePort() }
        // Any edit clears the error set by showBindAddressError. Then updatePort recomputes Next,
        // and the caller gets the new text to check.
        ui.bindAddressEditText.doAfterTextChanged {
            ui.bindAddressInputLayout.error = null
            updatePort()
            onBindAddressChanged(it)
        }
        ui.nextButton.setOnClickListener { onNext(ui.localPortEditText.text, ui.bindAddressEditText.text) }
        // Run once, so Next starts in the right state for the text already present.
        updatePort()
    }

    private fun updatePort() {
        val port = ui.localPortEditText.text
        val valid = LocalPortChecker.isValidPort(port)
        // An empty port shows no error, yet Next stays off because the port is not valid.
        ui.localPortInputLayout.error = if (valid || port.isEmpty()) null else getString(R.string.rule_port_out_of_range)
        ui.nextButton.isEnabled = valid && ui.bindAddressInputLayout.error == null
    }

    fun showBindAddressError() {
        ui.bindAddressInputLayout.error = getString(R.string.rule_bind_address_invalid)
        // The error stays until the address text changes, and updatePort keeps Next off meanwhile
        // because it checks this error.
        ui.nextButton.isEnabled = false
    }

    /**
     * Clearing the text fires the watchers, so the address error is dropped and updatePort runs
     * again.
     */
    protected fun resetPortAndBindAddress() {
        ui.localPortEditText.text = ""
        ui.bindAddressEditText.text = ""
    }

    /** The destination fields: each change goes to the step's presenter. */
    protected fun showDestination(onAddressChanged: (CharSequence?) -> Unit, onPortChanged: (CharSequence?) -> Unit) {
        show(R.string.rule_destination_title, ui.destinationAddressInputLayout, ui.destinationPortInputLayout)
        // Next starts off until the presenter enables it.
        ui.nextButton.isEnabled = false
        ui.destinationAddressEditText.doAfterTextChanged { onAddressChanged(it) }
        ui.destinationPortEditText.doAfterTextChanged { onPortChanged(it) }
    }

    /** Next as the presenter says, and never while the destination port shows an error. */
    protected fun setDestinationNextEnabled(enabled: Boolean) {
        ui.nextButton.isEnabled = enabled && ui.destinationPortInputLayout.error == null
    }

    protected fun setDestinationPortError(error: Boolean) {
        ui.destinationPortInputLayout.error = if (error) getString(R.string.rule_port_out_of_range) else null
        // Clearing the error enables Next only when an address is typed. For example, with the
        // port fixed and the address blank, Next stays off.
        if (!error) setDestinationNextEnabled(!ui.destinationAddressEditText.text.isNullOrBlank())
    }
}
