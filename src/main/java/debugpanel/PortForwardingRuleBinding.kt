/*
 * Binds the port-forwarding rule screen: its toolbar, type tabs, illustrations, address and port
 * fields, vault selector and save button. The companion inflate is the only way in, and it passes
 * the root returned by inflateRoot to the private constructor. Properties are set in declaration
 * order at construction, so every lookup runs once and the binding holds the same views from then
 * on.
 */
package debugpanel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView

/** Binds the views of the port_forwarding_rule layout (its text fields as the TextViews they are). */
class PortForwardingRuleBinding private constructor(val root: View) {
    /**
     * Wraps the view with id toolbar in a WizardToolbarBinding, so its title and back button are
     * searched only under that view.
     */
    val toolbarLayout = WizardToolbarBinding(root.findViewById(R.id.toolbar))
    val scrollView: NestedScrollView = root.findViewById(R.id.scroll_view)
    val typeTabLayout: TabLayout = root.findViewById(R.id.type_tab_layout)
    val infoButton: Button = root.findViewById(R.id.info_button)
    val descriptionImages: View = root.findViewById(R.id.description_images)
    val localIllustration: LottieAnimationView = root.findViewById(R.id.local_illustration)
    val remoteIllustration: LottieAnimationView = root.findViewById(R.id.remote_illustration)
    val dynamicIllustration: LottieAnimationView = root.findViewById(R.id.dynamic_illustration)
    val hostHint: TextView = root.findViewById(R.id.host_hint)
    val intermediateHostEditText: TextView = root.findViewById(R.id.intermediate_host_edit_text)
    /**
     * Each port and address field is bound twice, by its input-layout id and by its edit-text id,
     * so a caller can reach both the wrapper and the text.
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
    val vaultSelector: VaultSelectorView = root.findViewById(R.id.vault_selector)
    val progressView: View = root.findViewById(R.id.progress_view)
    val saveButton: Button = root.findViewById(R.id.save_button)

    companion object {
        // @JvmStatic lets Java callers write PortForwardingRuleBinding.inflate without going
        // through Companion.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            PortForwardingRuleBinding(inflateRoot(inflater, R.layout.port_forwarding_rule, parent, attachToParent))
    }
}
