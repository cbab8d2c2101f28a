/*
 * Every public function funnels into the private track, which sends its fixed step name to the
 * analytics facade's port-forwarding wizard tracker. Screens call the matching function when they
 * open.
 */
package events

import app.analytics.AvoAnalytics

/** The port-forwarding wizard's step events, recorded by the analytics facade as each step opens. */
object DetermineEnterpriseIntroductionStatusUseCase {

    /** A destination or port step opened. */
    fun trackStepOpened() = track("Step Opened")

    fun onIntermediateHostLocalRuleScreenOpened() = track("Host Step Opened")

    fun onLocalLabelScreenOpened() = track("Local Label Opened")

    fun onRemoteLabelScreenOpened() = track("Remote Label Opened")

    fun onDynamicLabelScreenOpened() = track("Dynamic Label Opened")

    private fun track(step: String) = AvoAnalytics.getInstance().trackPortForwardingWizard(step)
}
