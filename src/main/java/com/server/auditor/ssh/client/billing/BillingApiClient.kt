/*
 * Sends a store purchase's product id and token to the authenticated REST API on the given
 * dispatcher. The outcome is reduced to a Boolean, so callers such as the restore flow only branch
 * on success.
 */
package com.server.auditor.ssh.client.billing

import com.server.auditor.ssh.client.synchronization.api.models.SubscriptionPurchaseRequest
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Hands store purchases to the API, which verifies them with the store and grants their plan. */
class BillingApiClient(
    private val apiClientFactory: SyncRestApiClientFactory,
    private val dispatcher: CoroutineDispatcher,
) {

    /** True when the API verified the purchase; false when it refused it or can't be reached. */
    suspend fun acknowledgeSubscription(info: AcknowledgeSubscriptionInfo): Boolean = withContext(dispatcher) {
        // A null client ends the call with false before any request is made.
        val client = apiClientFactory.createAuthenticatedRestApiClient() ?: return@withContext false
        try {
            client.acknowledgeSubscription(SubscriptionPurchaseRequest(info.productId, info.purchaseToken)).isSuccessful
        } catch (e: IOException) {
            false
        }
    }
}
