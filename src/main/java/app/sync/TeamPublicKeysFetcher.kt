/*
 * Requests the team's public keys, grouped by devices, through an authenticated REST client on the
 * injected network dispatcher. fetchPublicKeys returns Success only when the response is
 * successful and has a body. Otherwise ApiResponseMapper classifies the response, and mapToResult
 * turns that class into a permission, authorization or unexpected error. Exceptions are sorted
 * afterwards: IOException becomes NetworkError, and JSON or other failures become UnexpectedError.
 */
package app.sync

import app.sync.TeamPublicKeysFetcher.PublicKeysResult.NetworkError
import app.sync.TeamPublicKeysFetcher.PublicKeysResult.NoPermissions
import app.sync.TeamPublicKeysFetcher.PublicKeysResult.Success
import app.sync.TeamPublicKeysFetcher.PublicKeysResult.Unauthorized
import app.sync.TeamPublicKeysFetcher.PublicKeysResult.UnexpectedError
import com.server.auditor.ssh.client.models.ApiErrorResponse
import com.server.auditor.ssh.client.models.ApiResponse
import com.server.auditor.ssh.client.models.ApiResponseMapper
import com.server.auditor.ssh.client.models.ClientErrorResponse
import com.server.auditor.ssh.client.models.HttpErrorResponse
import com.server.auditor.ssh.client.models.OtherResponse
import com.server.auditor.ssh.client.models.SuccessResponse
import com.server.auditor.ssh.client.models.ThrottleResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKeysByDevices
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.json.JSONException

/**
 * Fetches the team's public keys, grouped by devices.
 */
class TeamPublicKeysFetcher(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher
) {

    sealed class PublicKeysResult {
        data class Success(val teamPublicKeysByDevices: TeamPublicKeysByDevices) : PublicKeysResult()
        data object Unauthorized : PublicKeysResult()
        data object NoPermissions : PublicKeysResult()
        data object NetworkError : PublicKeysResult()
        data object UnexpectedError : PublicKeysResult()
    }

    /**
     * ClientErrorResponse maps to NoPermissions and ApiErrorResponse maps to Unauthorized. Every
     * other class, such as a successful status that arrived with a null body, counts as
     * UnexpectedError.
     */
    private fun mapToResult(apiResponse: ApiResponse) =
        when (apiResponse) {
            is ClientErrorResponse -> NoPermissions
            is ApiErrorResponse -> Unauthorized
            is SuccessResponse,
            is ThrottleResponse,
            is HttpErrorResponse,
            is OtherResponse -> UnexpectedError
        }

    suspend fun fetchPublicKeys(): PublicKeysResult {
        // Without an authenticated client no request is made.
        val sri = restApiClientFactory.createAuthenticatedRestApiClient() ?: return UnexpectedError

        return try {
            val response = withContext(networkDispatcher) { sri.requestPublicKeys() }
            val teamPublicKeys = response.body()
            // Both checks are needed: a successful status with a null body is not a success and
            // goes through mapToResult instead.
            if (response.isSuccessful && teamPublicKeys != null) {
                Success(teamPublicKeys)
            } else {
                mapToResult(ApiResponseMapper.map(response))
            }
        } catch (e: JSONException) {
            UnexpectedError
        } catch (e: IOException) {
            NetworkError
        } catch (e: Exception) {
            UnexpectedError
        }
    }
}
