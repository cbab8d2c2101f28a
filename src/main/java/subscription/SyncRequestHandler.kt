/*
 * Requests an individual trial subscription from the sync REST API and reduces the outcome to a
 * SyncResult. The sync method builds an authenticated client and runs the request on the network
 * dispatcher. It then maps a successful status, unsuccessful responses (through
 * ApiResponseMapper), I/O failures and other exceptions to separate results. No state is kept
 * between calls.
 */
package subscription

import com.server.auditor.ssh.client.models.ApiErrorResponse
import com.server.auditor.ssh.client.models.ApiResponse
import com.server.auditor.ssh.client.models.ClientErrorResponse
import com.server.auditor.ssh.client.models.HttpErrorResponse
import com.server.auditor.ssh.client.models.OtherResponse
import com.server.auditor.ssh.client.models.SuccessResponse
import com.server.auditor.ssh.client.models.ThrottleResponse
import com.server.auditor.ssh.client.models.ApiResponseMapper
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SyncRequestHandler(private val restApiClientFactory: SyncRestApiClientFactory,
                         private val networkDispatcher: CoroutineDispatcher) {

    /**
     * These are the outcomes callers branch on. Only Error carries the underlying exception.
     */
    sealed class SyncResult {

        data object Success : SyncResult()

        data object UnknownError : SyncResult()

        data object NetworkError : SyncResult()

        data object RestrictedError : SyncResult()

        data class Error(val exception: kotlin.Exception) : SyncResult()
    }

    /**
     * Only ClientErrorResponse becomes RestrictedError. Every other case, SuccessResponse
     * included, becomes UnknownError. It is applied only to unsuccessful responses.
     */
    private fun ApiResponse.toSyncResult(): SyncResult {
        return when (this) {
            is SuccessResponse -> SyncResult.UnknownError
            is ThrottleResponse -> SyncResult.UnknownError
            is ApiErrorResponse -> SyncResult.UnknownError
            is HttpErrorResponse -> SyncResult.UnknownError
            is ClientErrorResponse -> SyncResult.RestrictedError
            is OtherResponse -> SyncResult.UnknownError
        }
    }

    suspend fun sync(): SyncResult {
        // If no authenticated client can be built, the result is UnknownError and no request is
        // sent.
        val sri = restApiClientFactory.createAuthenticatedRestApiClient() ?: return SyncResult.UnknownError

        return try {
            val response = withContext(networkDispatcher) {
                sri.requestIndividualTrialSubscription()
            }
            // Any successful status (2xx) counts as Success, and the body is not read.
            if (response.isSuccessful) {
                SyncResult.Success
            } else {
                ApiResponseMapper.map(response).toSyncResult()
            }
        } catch (e: IOException) {
            SyncResult.NetworkError
        } catch (e: Exception) {
            SyncResult.Error(e)
        }
    }

}
