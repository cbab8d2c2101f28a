/*
 * Runs SyncRequestHandler and ProTrialExtensionRepository under Robolectric against the account
 * held by the SignedInApi rule. Both take their client factory from AppServiceLocator. After each
 * call the test reads that account object to see what the server side recorded, such as the plan
 * type or the trial's end.
 */
package subscription

import di.AppServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SignedInApi

@RunWith(RobolectricTestRunner::class)
class SyncRequestHandlerTest {
    @get:Rule val api = SignedInApi()

    private val handler = SyncRequestHandler(AppServiceLocator.INSTANCE.syncApiClientFactory, AppServiceLocator.INSTANCE.primaryDispatcher)

    @Test
    fun startsTheIndividualTrialOnceAndRefusesASecond() = runBlocking {
        assertEquals(SyncRequestHandler.SyncResult.Success, handler.sync())
        assertEquals("Trial", api.account.planType)

        // A second sync on the same account must come back RestrictedError instead of starting the
        // trial again.
        assertEquals(SyncRequestHandler.SyncResult.RestrictedError, handler.sync())
    }

    @Test
    fun theProTrialIsExtendedOnlyDuringATrial() = runBlocking {
        val repository = ProTrialExtensionRepository(AppServiceLocator.INSTANCE.syncApiClientFactory)
        assertEquals(ProTrialExtensionRepository.ExtensionResult.NotAllowed, repository.requestProTrialExtension())

        handler.sync()
        // The cast fails the test unless the result is Success, and its validUntil must equal the
        // account's trial end as toString renders it.
        val extended = repository.requestProTrialExtension() as ProTrialExtensionRepository.ExtensionResult.Success
        assertEquals(api.account.trialValidUntil.toString(), extended.validUntil)
    }
}
