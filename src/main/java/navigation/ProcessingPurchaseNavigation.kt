/*
 * Holds the arguments and actions of the purchase-processing page. The args put one serializable
 * subscription info under its property name, and fromBundle casts it to a non-null type, so the
 * entry must be present. The two actions carry no arguments and lead to the purchase page or to
 * the end-of-trial page.
 */
package navigation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo

/** The store purchase the processing page verifies. */
data class ProcessingPurchaseScreenArgs(val purchasedSubscriptionInfo: AcknowledgeSubscriptionInfo) : NavArgs {
    fun toBundle() = Bundle().apply { putSerializable("purchasedSubscriptionInfo", purchasedSubscriptionInfo) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            ProcessingPurchaseScreenArgs(bundle.getSerializable("purchasedSubscriptionInfo") as AcknowledgeSubscriptionInfo)
    }
}

/**
 * The private constructor leaves only the companion's factories usable.
 */
class ProcessingPurchaseScreenDirections private constructor() {
    companion object {
        fun actionProcessingPurchaseToPurchaseSubscriptionScreen(): NavDirections =
            ActionOnlyNavDirections(R.id.action_processingPurchase_to_purchaseSubscriptionScreen)

        fun actionProcessingPurchaseToEndOfTrialOopsScreen(): NavDirections =
            ActionOnlyNavDirections(R.id.action_processingPurchase_to_endOfTrialOopsScreen)
    }
}
