/*
 * Wraps the wizard data as Navigation arguments. fromBundle rebuilds the data from a destination's
 * bundle through PortForwardingWizardData.from.
 */
package qj

import android.os.Bundle
import androidx.navigation.NavArgs
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData

/** The arguments of the wizard's host selector (res/navigation/port_forwarding_wizard_flow.xml). */
data class PortForwardingHostSelectorArgs(val wizardData: PortForwardingWizardData) : NavArgs {

    companion object {
        /**
         * JvmStatic lets Java call fromBundle on the class itself.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PortForwardingHostSelectorArgs(PortForwardingWizardData.from(bundle))
    }
}
