/*
 * Moves PortForwardingWizardData in and out of navigation bundles. fromBundle rebuilds the rule
 * editor's arguments through PortForwardingWizardData.from, and the directions class puts the data
 * under PortForwardingWizardData.KEY for the intermediate host step.
 */
package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData

/** The arguments of the rule editor (res/navigation/port_forwarding_wizard_flow.xml). */
data class PortForwardingWizardArgs(val wizardData: PortForwardingWizardData) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PortForwardingWizardArgs(PortForwardingWizardData.from(bundle))
    }
}

/**
 * The private constructor leaves only the companion factory in use.
 */
class PortForwardingRuleEditorScreenDirections private constructor() {
    private data class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections

    companion object {
        fun actionCreateRuleToIntermediateHostSelector(wizardData: PortForwardingWizardData): NavDirections =
            Action(R.id.actionCreateRuleToIntermediateHostSelector, bundleOf(PortForwardingWizardData.KEY to wizardData))
    }
}
