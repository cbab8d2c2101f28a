/*
 * Fetches the account's vault encryption keys from the sync API and turns every outcome into one
 * KeysForVaultsResult. fetchEncryptionKeys builds an authenticated client and runs the request on
 * the network dispatcher. A reply with a successful status and a body returns that body. Any other
 * reply goes through ApiResponseMapper and then the private toResult, which reads the server's
 * error message from the error body. Thrown I/O failures become NetworkErrorResult and other
 * exceptions become ErrorResult, so callers get a result value instead of an Exception.
 */
package app.sync

import app.history.EncryptionKeyData
import di.AppServiceLocator.INSTANCE as ServiceLocator
import com.server.auditor.ssh.client.models.ApiErrorResponse
import com.server.auditor.ssh.client.models.ApiResponse
import com.server.auditor.ssh.client.models.ApiResponseMapper
import com.server.auditor.ssh.client.models.ClientErrorResponse
import com.server.auditor.ssh.client.synchronization.api.models.CommonApiErrorResponse
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Groups of the vault on the sync API: the encryption keys the account holds for its vaults. */
class GroupRepository(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
) {

    sealed class KeysForVaultsResult {
        data class SuccessResult(val encryptionKeyData: List<EncryptionKeyData>) : KeysForVaultsResult()
        data class ErrorResult(val exception: Exception) : KeysForVaultsResult()
        data class FailedResult(val message: String) : KeysForVaultsResult()
        data object UnknownErrorResult : KeysForVaultsResult()
        data object NetworkErrorResult : KeysForVaultsResult()
    }

    suspend fun fetchEncryptionKeys(): KeysForVaultsResult {
        // Without an authenticated client no request is made, and the caller gets
        // UnknownErrorResult rather than NetworkErrorResult.
        val restApiClient = restApiClientFactory.createAuthenticatedRestApiClient()
            ?: return KeysForVaultsResult.UnknownErrorResult
        return try {
            val response = withContext(networkDispatcher) { restApiClient.requestVaultEncryptionKeys() }
            val body = response.body()
            // A successful status with a null body does not count as success; it goes to the
            // mapper like an error reply.
            if (response.isSuccessful && body != null) {
                KeysForVaultsResult.SuccessResult(body)
            } else {
                ApiResponseMapper.map(response).toResult()
            }
        } catch (_: IOException) {
            // This catch comes before the general one because IOException is also an Exception; in
            // the other order, network failures would come back as ErrorResult.
            KeysForVaultsResult.NetworkErrorResult
        } catch (exception: Exception) {
            KeysForVaultsResult.ErrorResult(exception)
        }
    }

    // A refused call gives the server's message; anything else, or an unreadable body, is unknown.
    private fun ApiResponse.toResult(): KeysForVaultsResult {
        // Only these two mapped kinds are read for a message; every other kind is
        // UnknownErrorResult and its body is never touched.
        if (this !is ClientErrorResponse && this !is ApiErrorResponse) return KeysForVaultsResult.UnknownErrorResult
        val errorResponse = try {
            // A body that is not valid error JSON makes decodeFromString throw a
            // SerializationException, which is an IllegalArgumentException, so the catch below
            // turns it into null.
            ServiceLocator.lenientJson.decodeFromString(CommonApiErrorResponse.serializer(), errorBody()?.string().orEmpty())
        } catch (_: IllegalArgumentException) {
            null
        }
        // A failed decode and a decoded body without an errorMessage both end as
        // UnknownErrorResult.
        return errorResponse?.errorMessage?.let(KeysForVaultsResult::FailedResult) ?: KeysForVaultsResult.UnknownErrorResult
    }
}
