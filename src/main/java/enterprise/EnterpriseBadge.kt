/*
 * Each function sends one fixed step name to the analytics facade's port-forwarding wizard
 * tracker, on every call.
 */
package enterprise

import app.analytics.AvoAnalytics

/** The port-forwarding wizard's port steps, recorded by the analytics facade as each opens. */
object EnterpriseBadge {

    fun trackRemoteRulePortOpened() = AvoAnalytics.getInstance().trackPortForwardingWizard("Remote Rule Port Opened")

    fun trackLocalRulePortOpened() = AvoAnalytics.getInstance().trackPortForwardingWizard("Local Rule Port Opened")
}
