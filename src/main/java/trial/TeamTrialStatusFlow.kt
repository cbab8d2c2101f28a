/*
 * Asks the remote source for a team trial extension and turns the response, or its absence, into
 * one of four results.
 */
package trial

import com.server.auditor.ssh.client.models.ApiResponseMapper
import com.server.auditor.ssh.client.models.ClientErrorResponse
import com.server.auditor.ssh.client.models.SuccessResponse
import com.server.auditor.ssh.client.models.ThrottleResponse
import teams.TeamTrialRemoteDataSource
import java.io.IOException

/** Requests the team trial's extension and sorts the outcome. */
class TeamTrialStatusFlow(private val remoteDataSource: TeamTrialRemoteDataSource) {

    sealed class TeamTrialStatusResult {
        /** Extended; [until] is the trial's new end as the API sends it. */
        data class Extended(val until: String) : TeamTrialStatusResult()

        /** The API refused the extension. */
        object Failure : TeamTrialStatusResult()

        /** The API asks to try again later, after [seconds] when it says. */
        data class Retry(val seconds: Int?) : TeamTrialStatusResult()

        /**
         * Covers no signed-in account, a network failure, or a response the mapper sorts into no
         * named kind.
         */
        object Unknown : TeamTrialStatusResult()
    }

    suspend fun fetchStatus(): TeamTrialStatusResult = try {
        val response = remoteDataSource.requestExtension()
        val body = response?.body()
        // A successful response with a null body isn't Extended: it goes to the mapper, where a
        // SuccessResponse counts as Failure.
        when {
            // A null response means no signed-in account, so no request was made.
            response == null -> TeamTrialStatusResult.Unknown
            response.isSuccessful && body != null -> TeamTrialStatusResult.Extended(body.validUntil)
            else -> when (val apiResponse = ApiResponseMapper.map(response)) {
                is ThrottleResponse -> TeamTrialStatusResult.Retry(apiResponse.seconds())
                is ClientErrorResponse, is SuccessResponse -> TeamTrialStatusResult.Failure
                else -> TeamTrialStatusResult.Unknown
            }
        }
    } catch (e: IOException) {
        // Only IOException is caught; other exceptions reach the caller.
        TeamTrialStatusResult.Unknown
    }
}
