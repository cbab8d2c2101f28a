/*
 * Navigation actions out of the purchase-restoring screen, none carrying arguments: the private
 * constructor leaves only the companion factories, each wrapping one action id of the navigation
 * graph.
 */
package kg

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R

class RestoringPurchaseFragmentDirections private constructor() {
    companion object {
        fun actionRestoringFragmentToSubscriptionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_restoringFragment_to_subscriptionFragment)

        fun actionRestoringFragmentToEndOfTrialOopsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_restoringFragment_to_endOfTrialOopsFragment)
    }
}
