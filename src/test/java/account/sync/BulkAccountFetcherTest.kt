package account.sync

import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SignedInApi

@RunWith(RobolectricTestRunner::class)
class BulkAccountFetcherTest {
    @get:Rule val api = SignedInApi()

    private val json = Json { ignoreUnknownKeys = true }
    private val fetcher = BulkAccountFetcher(SyncRestApiClientFactory(json), Dispatchers.IO, json)

    @Test
    fun fetchesTheSignedInAccountAndReportsAWrongKeyAsUnauthorized() = runBlocking {
        val result = fetcher.fetchBulkAccount() as BulkAccountFetcher.FetchResult.Success
        assertEquals("ada@example.com", result.bulkAccountResponse.account!!.email)
        assertEquals("Starter", result.bulkAccountResponse.account!!.planType)

        api.signInWithKey("stale-key")
        assertEquals(BulkAccountFetcher.FetchResult.Unauthorized, fetcher.fetchBulkAccount())
    }
}
