/*
 * Fetches team members through an authenticated REST client and reduces every outcome to a
 * TeamMembersResult, following the same flow as the pending-invites fetch but grouping error kinds
 * differently. A successful response with a body becomes Success. Other responses are classified
 * by ApiResponseMapper and turned into Failed by mapErrorResponse, and thrown exceptions get their
 * own cases.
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
import com.server.auditor.ssh.client.synchronization.api.models.teams.ListTeamMembersResponse
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import kotlinx.coroutines.withContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import java.io.IOException

class TeamMembersRepository(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: ExecutorCoroutineDispatcher,
) {

    suspend fun fetchTeamMembers(): TeamMembersResult {
        // With no authenticated client no request is made, and the result is Failed with an empty
        // message.
        val sri = restApiClientFactory.createAuthenticatedRestApiClient() ?: return TeamMembersResult.Failed("")

        return try {
            val response = withContext(networkDispatcher) { sri.listTeamMembers(0, 100) }
            val membersResponse = response.body()
            // A null body on a successful status is treated as an error, not Success.
            if (response.isSuccessful && membersResponse != null) {
                TeamMembersResult.Success(membersResponse)
            } else {
                mapErrorResponse(ApiResponseMapper.map(response))
            }
        } catch (e: IOException) {
            // Reached only for IOException, which is caught before the general Exception clause,
            // so I/O failures report NetworkError.
            TeamMembersResult.NetworkError
        } catch (e: Exception) {
            TeamMembersResult.Error(e)
        }
    }

    /**
     * Unlike the invites mapping, BadRequestResponse here uses the raw error body rather than its
     * own parsed message.
     */
    private fun mapErrorResponse(e: ApiResponse): TeamMembersResult {
        return when (e) {
            is ClientErrorResponse,
            is ApiErrorResponse -> {
                val apiError = try {
                    ServiceLocator.lenientJson.decodeFromString<CommonApiErrorResponse>(e.errorBody()?.string() ?: "")
                } catch (ex: IllegalArgumentException) {
                    // Decoding failures, including those from an empty body, are
                    // IllegalArgumentException subtypes and leave the message empty.
                    null
                }
                TeamMembersResult.Failed(apiError?.errorMessage ?: "")
            }
            is BadRequestResponse,
            is HttpErrorResponse,
            is ThrottleResponse,
            is OtherResponse -> {
                TeamMembersResult.Failed(e.errorBody()?.string() ?: "")
            }
        }
    }

    sealed class TeamMembersResult {
        data object NetworkError : TeamMembersResult()
        data class Error(val exception: Exception) : TeamMembersResult()
        data class Failed(val error: String) : TeamMembersResult()
        /**
         * Success keeps the members response in a property named inviteResponse.
         */
        data class Success(val inviteResponse: ListTeamMembersResponse) : TeamMembersResult()
    }

    companion object

}
