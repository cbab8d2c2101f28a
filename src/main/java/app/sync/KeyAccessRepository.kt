/*
 * Asks the sync API whether the account may use its vaults' encryption keys and reports the answer
 * as one KeyAccessResult. getKeyAccess builds an authenticated client, makes the request on the
 * network dispatcher and maps the reply. Any successful status is Success, whatever the body
 * holds. A ClientErrorResponse becomes Restricted, and every other mapped reply becomes Unknown.
 * I/O failures give NetworkError and other exceptions give Failed.
 */
package app.sync

import di.AppServiceLocator.INSTANCE as ServiceLocator
import com.server.auditor.ssh.client.models.ApiResponseMapper
import com.server.auditor.ssh.client.models.ClientErrorResponse
import com.server.auditor.ssh.client.synchronization.api.models.CommonApiErrorResponse
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Asks the sync API whether the account may use the encryption keys of its vaults. */
class KeyAccessRepository(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
) {

    sealed class KeyAccessResult {
        data object Success : KeyAccessResult()
        data class Failed(val exception: Exception) : KeyAccessResult()
        data object NetworkError : KeyAccessResult()
        data class Restricted(val errorMessage: String?) : KeyAccessResult()
        data object Unknown : KeyAccessResult()
    }

    suspend fun getKeyAccess(): KeyAccessResult {
        val restApiClient = restApiClientFactory.createAuthenticatedRestApiClient()
            ?: return KeyAccessResult.Unknown
        return try {
            val response = withContext(networkDispatcher) { restApiClient.requestVaultKeysAccess() }
            // Here null stands for a successful status, so the mapper is only called on failures.
            val apiResponse = if (response.isSuccessful) null else ApiResponseMapper.map(response)
            when (apiResponse) {
                null -> KeyAccessResult.Success
                // A refusal other than 401 (e.g. 403) means the keys are not shared with the account.
                is ClientErrorResponse -> KeyAccessResult.Restricted(
                    try {
                        ServiceLocator.lenientJson.decodeFromString(
                            CommonApiErrorResponse.serializer(),
                            apiResponse.errorBody()?.string().orEmpty(),
                        ).errorMessage
                    } catch (_: IllegalArgumentException) {
                        // Restricted is still returned with a null message when the body is not
                        // decodable error JSON, so callers must accept a null errorMessage.
                        null
                    }
                )
                else -> KeyAccessResult.Unknown
            }
        } catch (_: IOException) {
            // This catch comes before the general one because IOException is also an Exception.
            KeyAccessResult.NetworkError
        } catch (exception: Exception) {
            KeyAccessResult.Failed(exception)
        }
    }
}
