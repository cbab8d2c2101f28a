package subscription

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
class SyncRequestHandlerTest {
    @get:Rule val api = SignedInApi()

    private val handler = SyncRequestHandler(SyncRestApiClientFactory(Json { ignoreUnknownKeys = true }), Dispatchers.IO)

    @Test
    fun startsTheIndividualTrialOnceAndRefusesASecond() = runBlocking {
        assertEquals(SyncRequestHandler.SyncResult.Success, handler.sync())
        assertEquals("Trial", api.account.planType)

        assertEquals(SyncRequestHandler.SyncResult.RestrictedError, handler.sync())
    }
}
