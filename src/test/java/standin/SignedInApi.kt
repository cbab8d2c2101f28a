/*
 * Before each test this rule starts a SyncApiServer, adds one account, writes the server's URL
 * under both the sync and the breach base-URL keys, and saves the account's key. After the test it
 * stops the server. server and account are lateinit and are set only once before has run.
 */
package standin

import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.synchronization.retrofit.PasswordBreachApiClientFactory
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import fg.ApiKey
import fg.ApiKeyStorage
import org.junit.rules.ExternalResource

/** Starts the stand-in API, points the app's base-URL settings at it and signs an account in. */
class SignedInApi : ExternalResource() {
    lateinit var server: SyncApiServer
    /**
     * The account's email and key are the ones saved as the signed-in API key.
     */
    lateinit var account: SyncApiServer.Account

    override fun before() {
        server = SyncApiServer().start()
        account = server.addAccount("ada@example.com", "account-key")
        val storage = TermiusStorage.getInstance()
        storage.insensitiveKeyValueRepository.edit()
            .putString(SyncRestApiClientFactory.BASE_URL_KEY, server.baseUrl)
            .putString(PasswordBreachApiClientFactory.BASE_URL_KEY, server.baseUrl)
            .commit()
        ApiKeyStorage.save(storage.keyValueStorage, ApiKey(account.email, account.key))
    }

    /**
     * This replaces the stored key for the same email, so a test can act as signed in with a
     * different key.
     */
    fun signInWithKey(key: String) = ApiKeyStorage.save(TermiusStorage.getInstance().keyValueStorage, ApiKey(account.email, key))

    override fun after() = server.stop()
}
