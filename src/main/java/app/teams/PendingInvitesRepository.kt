/*
 * Fetches pending team invitations through an authenticated REST client and reduces every outcome
 * to a PendingInvitesResult. A successful response with a body becomes Success. Any other response
 * is classified by ApiResponseMapper and passed to mapErrorResponse, which picks the message
 * source for each kind. Thrown exceptions get their own cases, so callers branch on the result
 * instead of catching.
 */
package app.teams

import di.AppServiceLocator.INSTANCE as ServiceLocator
import com.server.auditor.ssh.client.models.ApiErrorResponse
import com.server.auditor.ssh.client.models.ApiResponse
import com.server.auditor.ssh.client.models.ApiResponseMapper
import com.server.auditor.ssh.client.models.SuccessResponse as BadRequestResponse
import com.server.auditor.ssh.client.models.ClientErrorResponse
import com.server.auditor.ssh.client.models.HttpErrorResponse
import com.server.auditor.ssh.client.models.OtherResponse
import com.server.auditor.ssh.client.models.ThrottleResponse
import com.server.auditor.ssh.client.synchronization.api.models.CommonApiErrorResponse
import com.server.auditor.ssh.client.synchronization.api.models.teams.ListPendingInvitesResponse
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import kotlinx.coroutines.withContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import java.io.IOException

class PendingInvitesRepository(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: ExecutorCoroutineDispatcher,
) {

    suspend fun fetchPendingInvites(): PendingInvitesResult {
        // Without an authenticated client no request is made, and the result is Failed with an
        // empty message.
        val sri = restApiClientFactory.createAuthenticatedRestApiClient() ?: return PendingInvitesResult.Failed("")

        return try {
            val response = withContext(networkDispatcher) { sri.listPendingTeamInvitations(100, 0) }
            val inviteResponse = response.body()
            // A successful status with a null body still goes to error mapping, not Success.
            if (response.isSuccessful && inviteResponse != null) {
                PendingInvitesResult.Success(inviteResponse)
            } else {
                mapErrorResponse(ApiResponseMapper.map(response))
            }
        } catch (e: IOException) {
            // Reached only for IOException, which is caught before the general Exception clause,
            // so transport failures yield NetworkError rather than Error.
            PendingInvitesResult.NetworkError
        } catch (e: Exception) {
            PendingInvitesResult.Error(e)
        }
    }

    /**
     * Every branch yields Failed, and missing message text becomes an empty string.
     */
    private fun mapErrorResponse(e: ApiResponse): PendingInvitesResult {
        return when (e) {
            is BadRequestResponse -> {
                PendingInvitesResult.Failed(e.badRequestResponse()?.errorMessage ?: "")
            }
            is ClientErrorResponse,
            is ApiErrorResponse -> {
                val apiError = try {
                    ServiceLocator.lenientJson.decodeFromString<CommonApiErrorResponse>(e.errorBody()?.string() ?: "")
                } catch (ex: IllegalArgumentException) {
                    // Kotlinx serialization errors subclass IllegalArgumentException, so malformed
                    // or empty error bodies land here and give an empty message.
                    null
                }
                PendingInvitesResult.Failed(apiError?.errorMessage ?: "")
            }
            is ThrottleResponse,
            is OtherResponse,
            is HttpErrorResponse -> {
                // These kinds pass the raw error body text through unparsed.
                PendingInvitesResult.Failed(e.errorBody()?.string() ?: "")
            }
        }
    }

    sealed class PendingInvitesResult {
        data object NetworkError : PendingInvitesResult()
        data class Error(val exception: Exception) : PendingInvitesResult()
        data class Failed(val error: String) : PendingInvitesResult()
        data class Success(val inviteResponse: ListPendingInvitesResponse) : PendingInvitesResult()
    }

    companion object

}
