/*
 * Exercises restoring a subscription for an account that the SignedInApi rule signs in. The
 * interactor is built from the service locator's billing pieces and the shared key-value
 * repository. After a full sync it checks the states with nothing bought, and that a token the
 * store never issued is refused. Once a purchase is recorded, it checks that restoring marks the
 * account Premium both on the server and locally. runBlocking makes the test wait for each suspend
 * call in turn.
 */
package com.server.auditor.ssh.client.billing

import app.analytics.AvoAnalytics
import app.di.DatabaseHolder
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.billing.RestoringPurchaseInteractor.SubscriptionState
import di.AppServiceLocator.INSTANCE as ServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.KeyValueAdapter
import standin.PlayBillingStandIn
import standin.SignedInApi
import storage.KeyValueStore

@RunWith(RobolectricTestRunner::class)
class RestoringPurchaseTest {
    @get:Rule val api = SignedInApi()

    @Test
    fun restoreFindsNothingUnpaidAndARecordedPurchaseIsVerifiedAndSyncedAsPro() = runBlocking {
        // Built as the account and purchase screens build it.
        val repository = TermiusStorage.getInstance().insensitiveKeyValueRepository
        val interactor = RestoringPurchaseInteractor(
            ServiceLocator.billingManager,
            BillingApiClient(ServiceLocator.backgroundSyncApiClientFactory, ServiceLocator.primaryDispatcher),
            KeyValueAdapter(repository),
            KeyValueStore(repository),
            AvoAnalytics.getInstance(),
        )
        // join waits for the profile and bulk sync to finish, so the states below reflect the
        // synced account.
        DatabaseHolder.getInstance().syncServiceHelper.startProfileAndBulkSync().join()
        assertEquals(SubscriptionState.NoneState, interactor.fetchSubscriptionState())
        // With nothing bought, fetching gives NoneState but restoring gives CanceledState.
        assertEquals(SubscriptionState.CanceledState, interactor.restoreSubscription())
        // A token the store never issued is refused.
        assertFalse(interactor.process(AcknowledgeSubscriptionInfo("pro.annual", "forged")))

        // The purchase uses the same product id that the refused token named; only a purchase the
        // store recorded passes verification.
        PlayBillingStandIn.recordPurchase("pro.annual")
        assertEquals(SubscriptionState.ActiveState, interactor.restoreSubscription())
        assertEquals("Premium", api.account.planType)
        assertTrue(TermiusStorage.getInstance().isSubscriptionActive)
        assertEquals(SubscriptionState.ActiveState, interactor.fetchSubscriptionState())
    }
}
