/*
 * Checks the bulk account fetcher from the service locator. With the rule's key it returns Success
 * with the account's email and Starter plan. After signing in with a key the server does not hold,
 * it returns Unauthorized.
 */
package account.sync

import di.AppServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SignedInApi

@RunWith(RobolectricTestRunner::class)
class BulkAccountFetcherTest {
    @get:Rule val api = SignedInApi()

    private val fetcher = AppServiceLocator.INSTANCE.bulkAccountFetcher

    @Test
    fun fetchesTheSignedInAccountAndReportsAWrongKeyAsUnauthorized() = runBlocking {
        // The cast fails the test if the result is anything other than Success.
        val result = fetcher.fetchBulkAccount() as BulkAccountFetcher.FetchResult.Success
        assertEquals("ada@example.com", result.bulkAccountResponse.account!!.email)
        assertEquals("Starter", result.bulkAccountResponse.account!!.planType)

        api.signInWithKey("stale-key")
        assertEquals(BulkAccountFetcher.FetchResult.Unauthorized, fetcher.fetchBulkAccount())
    }
}
