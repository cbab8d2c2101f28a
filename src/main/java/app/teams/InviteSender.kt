/*
 * Sends a team invite for an email and role through the authenticated sync REST client and reports
 * the outcome as an InviteResult. sendInvite makes the call on the injected network dispatcher and
 * treats a successful status as Success regardless of body. Other responses go through
 * ApiResponseMapper into mapErrorToResult. IOExceptions and other exceptions become NetworkError
 * and Error instead of propagating to the caller.
 */
package app.teams

import app.invites.InviteRequest
import com.server.auditor.ssh.client.models.ApiResponse
import com.server.auditor.ssh.client.models.ApiResponseMapper
import com.server.auditor.ssh.client.models.ApiErrorResponse
import com.server.auditor.ssh.client.models.ClientErrorResponse
import com.server.auditor.ssh.client.models.HttpErrorResponse
import com.server.auditor.ssh.client.models.OtherResponse
import com.server.auditor.ssh.client.models.SuccessResponse
import com.server.auditor.ssh.client.models.ThrottleResponse
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import kotlinx.coroutines.withContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import java.io.IOException

/**
 * Sends an invite through the sync REST client.
 */
class InviteSender(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: ExecutorCoroutineDispatcher
) {

    /**
     * Failed can carry an empty string, as when no client is available, so callers cannot rely on
     * its text being present.
     */
    sealed class InviteResult {
        data object Success : InviteResult()
        data class Failed(val error: String) : InviteResult()
        data object NetworkError : InviteResult()
        data class Error(val exception: Exception) : InviteResult()
    }

    /**
     * Send an invite.
     *
     * @return [InviteResult.Success] when the response is successful,
     *         [InviteResult.Failed] on an error response or without an authenticated client,
     *         [InviteResult.NetworkError] on IOException, or [InviteResult.Error] otherwise.
     */
    suspend fun sendInvite(email: String, role: String): InviteResult {
        val client: SyncRestInterface = restApiClientFactory.createAuthenticatedRestApiClient()
            ?: return InviteResult.Failed("")

        return try {
            val response = withContext(networkDispatcher) {
                client.sendInvite(InviteRequest(email, role))
            }

            // The status code alone decides Success; no response body is read or required here.
            if (response.isSuccessful) {
                InviteResult.Success
            } else {
                mapErrorToResult(ApiResponseMapper.map(response))
            }
        } catch (e: IOException) {
            // IOException must precede the general Exception clause to be reported as NetworkError
            // rather than Error.
            InviteResult.NetworkError
        } catch (e: Exception) {
            InviteResult.Error(e)
        }
    }

    /**
     * Classify the error response, using the raw error body text as the message.
     */
    private fun mapErrorToResult(apiResponse: ApiResponse): InviteResult {
        return when (apiResponse) {
            is SuccessResponse -> {
                val errorBodyString = apiResponse.errorBody()?.string() ?: ""
                InviteResult.Failed(errorBodyString)
            }
            is ThrottleResponse -> {
                // A throttle message, when present, takes precedence; otherwise the raw error body
                // text is used, or an empty string when there is no body.
                apiResponse.message?.let { InviteResult.Failed(it) }
                    ?: InviteResult.Failed(apiResponse.errorBody()?.string() ?: "")
            }
            is ClientErrorResponse, is ApiErrorResponse, is OtherResponse, is HttpErrorResponse -> {
                // These kinds all become Failed with an empty message, and their error bodies are
                // not read.
                InviteResult.Failed("")
            }
        }
    }
}
