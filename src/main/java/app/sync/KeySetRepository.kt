package app.sync

import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySet
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Repository for fetching the current user's encrypted personal key set from the sync
 * backend. Runs the request on [networkDispatcher].
 */
class KeySetRepository(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
) {
    /**
     * Result of [fetchEncryptedPersonalKeySet]: the retrieved key set, a network failure,
     * or any other failure.
     */
    sealed class KeySetResult {
        data object Failed : KeySetResult()
        data object NetworkException : KeySetResult()
        data class Success(val keySet: EncryptedPersonalKeySet) : KeySetResult()
    }

    /**
     * Fetches the current user's [EncryptedPersonalKeySet] from the backend.
     */
    suspend fun fetchEncryptedPersonalKeySet(): KeySetResult {
        // Without an authenticated client the fetch is not attempted and the result is Failed.
        val apiClient = restApiClientFactory.createAuthenticatedRestApiClient()
            ?: return KeySetResult.Failed

        return try {
            val response = withContext(networkDispatcher) { apiClient.fetchMyEncryptedKeySet() }
            val keySet = response.body()
            // A 2xx reply with an empty body is still treated as Failed, so Success always holds a
            // non-null key set.
            if (response.isSuccessful && keySet != null) {
                KeySetResult.Success(keySet)
            } else {
                KeySetResult.Failed
            }
        } catch (e: IOException) {
            KeySetResult.NetworkException
        } catch (e: Exception) {
            KeySetResult.Failed
        }
    }
}
