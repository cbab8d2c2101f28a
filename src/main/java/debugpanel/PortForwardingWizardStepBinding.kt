/*
 * Binds one step of the port-forwarding wizard: its toolbar, progress view, field container,
 * description, the address and port fields with their input layouts, the label and the next
 * button. Only the companion inflate creates it, from the root that inflateRoot returns. All
 * lookups run once during construction, in declaration order.
 */
package debugpanel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R

/** Binds the views of the port_forwarding_wizard_step layout (its text fields as the TextViews they are). */
class PortForwardingWizardStepBinding private constructor(val root: View) {
    /**
     * The toolbar's title and back button are searched only under the view with id toolbar,
     * through WizardToolbarBinding.
     */
    val toolbar = WizardToolbarBinding(root.findViewById(R.id.toolbar))
    val progressView: View = root.findViewById(R.id.progress_view)
    val fields: LinearLayout = root.findViewById(R.id.fields)
    val description: TextView = root.findViewById(R.id.description)
    val intermediateHostEditText: TextView = root.findViewById(R.id.intermediate_host_edit_text)
    /**
     * Each port and address field is bound by two ids, the input layout and the edit text, in that
     * order.
     */
    val localPortInputLayout: TextInputLayout = root.findViewById(R.id.local_port_input_layout)
    val localPortEditText: TextView = root.findViewById(R.id.local_port_edit_text)
    val bindAddressInputLayout: TextInputLayout = root.findViewById(R.id.bind_address_input_layout)
    val bindAddressEditText: TextView = root.findViewById(R.id.bind_address_edit_text)
    val destinationAddressInputLayout: TextInputLayout = root.findViewById(R.id.destination_address_input_layout)
    val destinationAddressEditText: TextView = root.findViewById(R.id.destination_address_edit_text)
    val destinationPortInputLayout: TextInputLayout = root.findViewById(R.id.destination_port_input_layout)
    val destinationPortEditText: TextView = root.findViewById(R.id.destination_port_edit_text)
    val labelEditText: TextView = root.findViewById(R.id.label_edit_text)
    val nextButton: Button = root.findViewById(R.id.next_button)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            PortForwardingWizardStepBinding(inflateRoot(inflater, R.layout.port_forwarding_wizard_step, parent, attachToParent))
    }
}
