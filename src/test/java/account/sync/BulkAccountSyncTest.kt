/*
 * Runs the profile and bulk sync against a local SyncApiServer and checks what is stored: plan
 * name, Pro mode, team owner id and flag, and the sync result. The server starts when the test
 * instance is built. signIn points the base URL at it and saves an API key before each test, and
 * the server is stopped after each test.
 */
package account.sync

import app.di.DatabaseHolder
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import fg.ApiKey
import fg.ApiKeyStorage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.SyncApiServer

@RunWith(RobolectricTestRunner::class)
class BulkAccountSyncTest {

    private val server = SyncApiServer().start()

    @Before
    fun signIn() {
        val storage = TermiusStorage.getInstance()
        storage.insensitiveKeyValueRepository.edit()
            .putString(SyncRestApiClientFactory.BASE_URL_KEY, server.baseUrl).apply()
        // The saved key carries the same email and key as the account the test registers with
        // addAccount.
        ApiKeyStorage.save(storage.keyValueStorage, ApiKey("owner@example.com", "secret-key"))
        // The team key the user entered earlier: without it the team's data may not sync.
        storage.keyValueStorage.putBytes("team_encryption_key", byteArrayOf(1, 2, 3))
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun bulkSyncStoresPlanProModeAndTeam() {
        val account = server.addAccount("owner@example.com", "secret-key")
        account.planType = "Premium"
        server.createTeam(account)

        runBlocking { DatabaseHolder.getInstance().syncServiceHelper.startProfileAndBulkSync().join() }
        val storage = TermiusStorage.getInstance()
        // A pro account's first sync goes on with the vault's full sync, which finishes the sync.
        for (i in 0 until 500) {
            // Idling the main looper runs the work posted to it. The loop stops once the
            // in-progress state reads false, or after 500 rounds of 10 ms, about 5 seconds, and
            // the asserts decide either way.
            ShadowLooper.idleMainLooper()
            if (storage.syncInProgressState.value == false) break
            Thread.sleep(10)
        }

        val prefs = storage.insensitiveKeyValueRepository
        assertEquals("Premium", storage.planName)
        assertTrue(storage.isProModeActive)
        // The -1 default keeps a missing owner id from matching the account id.
        assertEquals(account.id, prefs.getInt("team_owner_id", -1))
        assertTrue(prefs.getBoolean("key_is_team_owner", false))
        assertEquals("success", storage.syncResultState.value)
        assertEquals(false, storage.syncInProgressState.value)
    }
}
