/*
 * Wraps the callback-based billing client in suspend functions: every public call first awaits
 * connect(), then suspends until a store callback resumes it. Buying works differently, because
 * launchBillingFlow reports through the PurchasesUpdatedListener given at construction. purchase()
 * therefore parks its continuation in pendingPurchase, and that listener resumes it. Failures come
 * back as null or an empty list.
 */
package com.server.auditor.ssh.client.billing

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import app.analytics.AvoAnalytics
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import standin.PlayBillingStandIn

/**
 * The app's purchases, tied to the process lifecycle: the Pro products' offers, buying one and the
 * account's store purchases, through the store's billing client. No store runs here: the client
 * is the Play Billing stand-in (see the README).
 */
class BillingManager @JvmOverloads constructor(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val analytics: AvoAnalytics,
    createClient: (PurchasesUpdatedListener) -> BillingClient = PlayBillingStandIn::client,
) {
    /**
     * Set by purchase() and cleared by whichever side resumes it, so a continuation is resumed at
     * most once.
     */
    private var pendingPurchase: Continuation<Purchase?>? = null

    private val client: BillingClient = createClient { result, purchases ->
        val purchase = purchases?.firstOrNull()?.takeIf { result.responseCode == BillingClient.BillingResponseCode.OK }
        // Clearing the field before resuming makes an update with no waiting purchase() call a
        // no-op.
        pendingPurchase?.also { pendingPurchase = null }?.resume(purchase)
    }

    /** Connects to the store unless connected; false when the store is unavailable. */
    private suspend fun connect(): Boolean = client.isReady || suspendCancellableCoroutine { continuation ->
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // The isActive check stops a later callback, such as a disconnect after setup,
                // from resuming the continuation a second time.
                if (continuation.isActive) continuation.resume(result.responseCode == BillingClient.BillingResponseCode.OK)
            }

            override fun onBillingServiceDisconnected() {
                if (continuation.isActive) continuation.resume(false)
            }
        })
    }

    /** The free-trial offers of the Pro products by type, or null when the store can't be reached. */
    suspend fun fetchProOffers(): Map<ProSubscriptionType, ProductDetails>? {
        if (!connect()) return null
        val params = QueryProductDetailsParams.newBuilder().setProductList(ProSubscriptionType.values().map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it.productId)
                .setProductType(BillingClient.ProductType.SUBS).build()
        }).build()
        // A non-OK response gives null, which the elvis turns into a null result for the whole
        // call.
        val products = suspendCancellableCoroutine<List<ProductDetails>?> { continuation ->
            client.queryProductDetailsAsync(params) { result, details ->
                continuation.resume(details.takeIf { result.responseCode == BillingClient.BillingResponseCode.OK })
            }
        } ?: return null
        // All or nothing: the return inside the lambda leaves fetchProOffers, so if even one
        // product, say pro.monthly, is missing from the reply, the result is null rather than a
        // partial map.
        return ProSubscriptionType.values().associateWith { type ->
            products.firstOrNull { it.productId == type.productId } ?: return null
        }
    }

    /** Opens the store's purchase page for the product's offer; the purchase made, or null. */
    suspend fun purchase(activity: Activity, product: ProductDetails): Purchase? {
        if (!connect()) return null
        // Only the product's first offer is bought; a product with no offers ends the call with
        // null.
        val offerToken = product.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: return null
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).setOfferToken(offerToken).build()
        )).build()
        return suspendCancellableCoroutine { continuation ->
            pendingPurchase = continuation
            val result = client.launchBillingFlow(activity, params)
            // If the flow fails to launch, no update will come, so the call resumes itself with
            // null; the identity check skips this when the listener has already taken this
            // continuation.
            if (result.responseCode != BillingClient.BillingResponseCode.OK && pendingPurchase === continuation) {
                pendingPurchase = null
                continuation.resume(null)
            }
        }
    }

    /** The account's subscriptions bought in the store, empty when there are none or no store. */
    suspend fun fetchPurchases(): List<Purchase> {
        if (!connect()) return emptyList()
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        return suspendCancellableCoroutine { continuation ->
            client.queryPurchasesAsync(params) { _, purchases -> continuation.resume(purchases) }
        }
    }

    companion object
}
