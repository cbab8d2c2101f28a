/*
 * Binds the wizard toolbar and the port-forwarding type selector screen that contains it. The
 * selector's companion inflate passes the root from inflateRoot to the private constructor. The
 * constructor wraps the view with id toolbar in a WizardToolbarBinding and looks up the tabs,
 * illustrations, description, vault selector and buttons once. WizardToolbarBinding has a public
 * constructor, so the other wizard screens build it on their own toolbar view in the same way.
 */
package debugpanel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.tabs.TabLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView

/** Binds the views of the wizard_toolbar layout. */
class WizardToolbarBinding(val root: View) {
    val title: TextView = root.findViewById(R.id.title)
    val backButton: Button = root.findViewById(R.id.back_button)
    /**
     * titleText stores nothing: its getter returns title on every read, so both names always refer
     * to one TextView.
     */
    val titleText: TextView
        get() = title
}

/** Binds the views of the port_forwarding_type_selector layout. */
class PortForwardingTypeSelectorBinding private constructor(val root: View) {
    val toolbar = WizardToolbarBinding(root.findViewById(R.id.toolbar))
    val tabLayout: TabLayout = root.findViewById(R.id.tab_layout)
    val scrollView: ScrollView = root.findViewById(R.id.scroll_view)
    val localIllustration: LottieAnimationView = root.findViewById(R.id.local_illustration)
    val remoteIllustration: LottieAnimationView = root.findViewById(R.id.remote_illustration)
    val dynamicIllustration: LottieAnimationView = root.findViewById(R.id.dynamic_illustration)
    val description: TextView = root.findViewById(R.id.description)
    val vaultSelector: VaultSelectorView = root.findViewById(R.id.vault_selector)
    val doneButton: Button = root.findViewById(R.id.done_button)
    val nextButton: Button = root.findViewById(R.id.next_button)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            PortForwardingTypeSelectorBinding(inflateRoot(inflater, R.layout.port_forwarding_type_selector, parent, attachToParent))
    }
}
