/*
 * Restoring reads the store's subscriptions and runs process() for a purchase the key-value
 * adapter has not yet marked verified. It then reads the plan back from the storage singleton. The
 * reported state comes from that stored plan after the sync, not from the API's reply.
 */
package com.server.auditor.ssh.client.billing

import app.analytics.AvoAnalytics
import app.di.DatabaseHolder
import com.server.auditor.ssh.client.app.TermiusStorage
import prefs.KeyValueAdapter
import storage.KeyValueStore

/**
 * The account's store subscription: a purchase is handed to the API to verify, then the account
 * is synced so that the plan it grants is stored; restoring looks up the store's purchases.
 */
class RestoringPurchaseInteractor(
    private val billingManager: BillingManager,
    private val billingApiClient: BillingApiClient,
    private val keyValueAdapter: KeyValueAdapter,
    private val keyValueStore: KeyValueStore,
    private val analytics: AvoAnalytics,
) {
    /** The subscription as the stored account or a restore finds it. */
    abstract class SubscriptionState {
        object ActiveState : SubscriptionState()
        object TrialState : SubscriptionState()
        object ExpiredState : SubscriptionState()
        object NoneState : SubscriptionState()
        object LoggedOutState : SubscriptionState()
        object FailedState : SubscriptionState()
        object CanceledState : SubscriptionState()
    }

    private val storage get() = TermiusStorage.getInstance()

    /** True once the API verified the purchase and the account synced the plan it gives. */
    suspend fun process(info: AcknowledgeSubscriptionInfo): Boolean {
        if (!billingApiClient.acknowledgeSubscription(info)) return false
        // The verified mark is saved only after the API accepts, so a refused purchase is tried
        // again on the next restore.
        keyValueAdapter.saveVerified(info)
        // Waits on join() so that the plan from the sync is stored before true is returned and the
        // state is read.
        DatabaseHolder.getInstance().syncServiceHelper.startProfileAndBulkSync().join()
        return true
    }

    /** The account's subscription once the store's purchase, if there is one, is restored. */
    suspend fun fetchSubscriptionState(): SubscriptionState {
        restoreSubscription()
        return storedSubscriptionState()
    }

    /** The stored account's subscription. */
    private fun storedSubscriptionState(): SubscriptionState = when {
        // Order matters: a signed-out account is LoggedOut whatever plan is stored, and a plan
        // named exactly "Trial" counts as Trial even when isProModeActive is true.
        !storage.isSignedIn -> SubscriptionState.LoggedOutState
        storage.planName == "Trial" -> SubscriptionState.TrialState
        storage.isProModeActive -> SubscriptionState.ActiveState
        // Case-insensitive suffix check: a plan name such as "Pro Expired" gives Expired, while a
        // null plan name falls through to None.
        storage.planName?.endsWith("expired", ignoreCase = true) == true -> SubscriptionState.ExpiredState
        else -> SubscriptionState.NoneState
    }

    /** Hands the store's purchase to the API; Canceled when the store holds none to restore. */
    suspend fun restoreSubscription(): SubscriptionState {
        if (!storage.isSignedIn) return SubscriptionState.LoggedOutState
        val purchase = billingManager.fetchPurchases().firstOrNull() ?: return SubscriptionState.CanceledState
        val info = AcknowledgeSubscriptionInfo(purchase.products.first(), purchase.purchaseToken)
        // An already verified purchase skips the API and the sync; otherwise a failed process()
        // gives Failed.
        if (!keyValueAdapter.isVerified(info) && !process(info)) return SubscriptionState.FailedState
        // Once a purchase was found, any stored state other than Trial, for example None or
        // Expired, is reported as Active.
        return storedSubscriptionState().takeIf { it == SubscriptionState.TrialState } ?: SubscriptionState.ActiveState
    }

    fun isEmailVerified(): Boolean = storage.isEmailConfirmed
}
