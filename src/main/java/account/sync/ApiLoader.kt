/*
 * Fetches the vault's bulk data and posts local changes through an authenticated client created on
 * each call, switching to the network dispatcher only for the request itself. Both methods turn
 * every failed delivery into null: no client from the factory, a response outside 2xx, an empty
 * body, or an IOException. Any other exception still reaches the caller.
 */
package account.sync

import com.server.auditor.ssh.client.synchronization.api.models.bulk.VaultBulkChanges
import com.server.auditor.ssh.client.synchronization.api.models.bulk.VaultBulkResponse
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

/** Loads account data from the sync API. */
class ApiLoader(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
) {

    /** The vault's bulk data; null when signed out, offline or refused. */
    suspend fun loadVault(): VaultBulkResponse? {
        val client = restApiClientFactory.createAuthenticatedRestApiClient() ?: return null
        return try {
            // takeIf drops an unsuccessful response before body() is read, so an error reply is
            // never returned as vault data.
            withContext(networkDispatcher) { client.requestBulkVault() }.takeIf { it.isSuccessful }?.body()
        } catch (e: IOException) {
            null
        }
    }

    /** Sends the vault's items changed here; the items as the API stored them, null when signed out, offline or refused. */
    suspend fun sendVault(changes: VaultBulkChanges): VaultBulkChanges? {
        val client = restApiClientFactory.createAuthenticatedRestApiClient() ?: return null
        return try {
            withContext(networkDispatcher) { client.postBulkVault(changes) }.takeIf { it.isSuccessful }?.body()
        } catch (e: IOException) {
            null
        }
    }
}
