/*
 * Value types shared by the billing flow: the purchase handed to the API, the Pro store products
 * and the subscription a purchase screen asks for.
 */
package com.server.auditor.ssh.client.billing

import java.io.Serializable

/** A store purchase to acknowledge with the API: the product bought and the store's token for it. */
data class AcknowledgeSubscriptionInfo(val productId: String, val purchaseToken: String) : Serializable

/** The store products of the Pro plan, each with a free-trial offer. */
enum class ProSubscriptionType(val productId: String) {
    /**
     * Each productId has to match a store product id, because fetchProOffers looks the returned
     * products up by it.
     */
    AnnualFreeTrial("pro.annual"),
    MonthlyFreeTrial("pro.monthly"),
}

/** A subscription to buy in the store. */
sealed class BillingSubscriptionType {
    data class Pro(val type: ProSubscriptionType) : BillingSubscriptionType()
}
