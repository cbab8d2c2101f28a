/*
 * Builds the navigation requests from the type selector, each carrying the wizard data under
 * PortForwardingWizardData.KEY with one action id. It also gives LottieAnimationView a play
 * shorthand for playAnimation.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.airbnb.lottie.LottieAnimationView
import com.server.auditor.ssh.client.R

class PortForwardingTypeSelectorDirections private constructor() {
    private data class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections

    companion object {
        /**
         * The shared builder behind all four factories, so each destination reads the data from
         * the same key.
         */
        private fun action(id: Int, wizardData: PortForwardingWizardData): NavDirections =
            Action(id, bundleOf(PortForwardingWizardData.KEY to wizardData))

        fun toCreateLocalRule(wizardData: PortForwardingWizardData) = action(R.id.toCreateLocalRule, wizardData)

        fun toCreateRemoteRule(wizardData: PortForwardingWizardData) = action(R.id.toCreateRemoteRule, wizardData)

        fun toCreateDynamicRule(wizardData: PortForwardingWizardData) = action(R.id.toCreateDynamicRule, wizardData)

        fun toCreateRule(wizardData: PortForwardingWizardData) = action(R.id.toCreateRule, wizardData)
    }
}

/** Plays a step's illustration. */
internal fun LottieAnimationView.play() = playAnimation()
