// Stand-in for the Play Store's billing service, which can't be had here: a billing client that
// answers from a small in-memory store. It sells the Pro plan's two subscriptions, each with a
// free-trial offer, and answers unpaid: no purchase exists and a purchase page is cancelled unless
// a test's own call recorded a purchase (recordPurchase). A test may also make the store
// unavailable. Used by the app's BillingManager and by the stand-in sync API to verify tokens.
package standin

import android.app.Activity
import com.android.billingclient.api.*
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

object PlayBillingStandIn {

    /** False: the store can't be reached, as on a device without Play services. */
    @Volatile
    var available = true

    private val purchases = mutableListOf<Purchase>()

    private val catalogue = listOf(
        product("pro.annual", "annual", "P14D", 39_990_000, "P1Y"),
        product("pro.monthly", "monthly", "P1W", 4_990_000, "P1M"),
    )

    /** A test's own purchase of the product: the store then holds it for the account. */
    @Synchronized
    fun recordPurchase(productId: String): Purchase {
        val json = JSONObject().put("orderId", "GPA." + UUID.randomUUID()).put("productId", productId)
            .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
            .put("purchaseToken", UUID.randomUUID().toString()).put("acknowledged", false)
            .put("autoRenewing", true).put("quantity", 1)
        // The signature is empty, where the Play Store signs each purchase's JSON.
        return Purchase(json.toString(), "").also { purchases += it }
    }

    @Synchronized
    fun clear() = purchases.clear()

    /** Whether the token is one of a purchase of the product that the store holds. */
    @Synchronized
    fun isPurchased(productId: String, purchaseToken: String): Boolean =
        purchases.any { it.purchaseToken == purchaseToken && productId in it.products }

    fun client(listener: PurchasesUpdatedListener): BillingClient = Client(listener)

    private fun product(id: String, basePlan: String, trial: String, micros: Long, period: String): ProductDetails {
        fun phase(amount: Long, billingPeriod: String, mode: Int) = JSONObject().put("priceAmountMicros", amount)
            .put("priceCurrencyCode", "USD").put("formattedPrice", "$%.2f".format(amount / 1e6))
            .put("billingPeriod", billingPeriod).put("recurrenceMode", mode).put("billingCycleCount", if (mode == 1) 0 else 1)
        val offer = JSONObject().put("basePlanId", basePlan).put("offerId", "free-trial").put("offerIdToken", "$id:free-trial")
            .put("pricingPhases", JSONArray().put(phase(0, trial, 2)).put(phase(micros, period, 1))).put("offerTags", JSONArray())
        val json = JSONObject().put("productId", id).put("type", "subs").put("title", "Pro ($basePlan)").put("name", "Pro")
            .put("description", "").put("subscriptionOfferDetails", JSONArray().put(offer)).toString()
        return ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(json)
    }

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    private class Client(private val listener: PurchasesUpdatedListener) : BillingClient() {
        private var connected = false
        private val ok get() = result(BillingResponseCode.OK)

        override fun isReady() = connected && available
        override fun getConnectionState() = if (isReady) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED

        override fun startConnection(listener: BillingClientStateListener) {
            connected = available
            listener.onBillingSetupFinished(result(if (available) BillingResponseCode.OK else BillingResponseCode.BILLING_UNAVAILABLE))
        }

        override fun endConnection() {
            connected = false
        }

        override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
            if (!isReady) return listener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), emptyList())
            // Returns the whole catalogue whatever product ids params named; the real client
            // answers only those asked for.
            listener.onProductDetailsResponse(ok, catalogue)
        }

        /** The purchase page: it hands over the purchases that a test recorded, else the user cancels. */
        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
            if (!isReady) return result(BillingResponseCode.SERVICE_DISCONNECTED)
            // The product in params is ignored: every recorded purchase is delivered, whichever
            // was asked for, and the listener runs before this returns.
            val bought = synchronized(PlayBillingStandIn) { purchases.toList() }
            if (bought.isEmpty()) listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null)
            else listener.onPurchasesUpdated(ok, bought)
            return ok
        }

        // Ignores the product type in params and the ready state, returning every recorded
        // purchase; the real client filters by type and fails when disconnected.
        override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
            listener.onQueryPurchasesResponse(ok, synchronized(PlayBillingStandIn) { purchases.toList() })
        }

        // Answers OK without marking the purchase acknowledged, so its acknowledged field stays
        // false.
        override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) =
            listener.onAcknowledgePurchaseResponse(ok)

        // Every feature, subscriptions included, is reported unsupported.
        override fun isFeatureSupported(feature: String) = result(BillingResponseCode.FEATURE_NOT_SUPPORTED)

        private fun unsupported(): Nothing = throw UnsupportedOperationException("Not offered by the store stand-in")
        override fun showAlternativeBillingOnlyInformationDialog(a: Activity, l: AlternativeBillingOnlyInformationDialogListener) = unsupported()
        override fun showExternalOfferInformationDialog(a: Activity, l: ExternalOfferInformationDialogListener) = unsupported()
        override fun showInAppMessages(a: Activity, p: InAppMessageParams, l: InAppMessageResponseListener) = unsupported()
        override fun consumeAsync(p: ConsumeParams, l: ConsumeResponseListener) = unsupported()
        override fun createAlternativeBillingOnlyReportingDetailsAsync(l: AlternativeBillingOnlyReportingDetailsListener) = unsupported()
        override fun createExternalOfferReportingDetailsAsync(l: ExternalOfferReportingDetailsListener) = unsupported()
        override fun getBillingConfigAsync(p: GetBillingConfigParams, l: BillingConfigResponseListener) = unsupported()
        override fun isAlternativeBillingOnlyAvailableAsync(l: AlternativeBillingOnlyAvailabilityListener) = unsupported()
        override fun isExternalOfferAvailableAsync(l: ExternalOfferAvailabilityListener) = unsupported()
        override fun queryPurchaseHistoryAsync(p: QueryPurchaseHistoryParams, l: PurchaseHistoryResponseListener) = unsupported()
        override fun queryPurchaseHistoryAsync(t: String, l: PurchaseHistoryResponseListener) = unsupported()
        override fun queryPurchasesAsync(t: String, l: PurchasesResponseListener) = unsupported()
        override fun querySkuDetailsAsync(p: SkuDetailsParams, l: SkuDetailsResponseListener) = unsupported()
    }
}
