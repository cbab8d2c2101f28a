/*
 * Fetches the user's active devices from the sync REST API and turns every outcome into one
 * ActiveDevicesResult value. fetchActiveDevices builds an authenticated client and runs the
 * request on the service locator's primary dispatcher. It returns Success only for a 2xx response
 * with a non-null body. Any other response is passed through ApiResponseMapper and then
 * mapErrorResult, which chooses Failed, ThrottlingError or UnknownError. Exceptions thrown during
 * the request or while reading the response become NetworkError or Error, so callers branch on a
 * result instead of catching.
 */
package app.sync

import di.AppServiceLocator.INSTANCE as ServiceLocator
import com.server.auditor.ssh.client.models.ApiErrorResponse
import com.server.auditor.ssh.client.models.ApiResponse
import com.server.auditor.ssh.client.models.ApiResponseMapper
import com.server.auditor.ssh.client.models.ClientErrorResponse
import com.server.auditor.ssh.client.models.HttpErrorResponse
import com.server.auditor.ssh.client.models.OtherResponse
import com.server.auditor.ssh.client.models.SuccessResponse
import com.server.auditor.ssh.client.models.ThrottleResponse
import com.server.auditor.ssh.client.synchronization.api.models.CommonApiErrorResponse
import com.server.auditor.ssh.client.synchronization.api.models.CommonBadRequestResponse
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import kotlinx.coroutines.withContext
import java.io.IOException

class ActiveDevicesLoader(
    private val restApiClientFactory: SyncRestApiClientFactory,
) {
    /**
     * Every outcome the loader can report; Success carries the response body as an untyped List.
     */
    sealed class ActiveDevicesResult {
        data class Success(val userActiveDevices: List<*>) : ActiveDevicesResult()
        data object UnknownError : ActiveDevicesResult()
        data object NetworkError : ActiveDevicesResult()
        data class Error(val exception: Exception) : ActiveDevicesResult()
        data class ThrottlingError(val seconds: Int) : ActiveDevicesResult()
        data class Failed(val message: String) : ActiveDevicesResult()
    }

    /**
     * Handles each ApiResponse subtype; whenever no message or wait time can be extracted, the
     * result becomes UnknownError instead of failing.
     */
    private fun mapErrorResult(error: ApiResponse): ActiveDevicesResult {
        return when (error) {
            is SuccessResponse -> {
                error.badRequestResponse()?.errorMessage?.let {
                    ActiveDevicesResult.Failed(it)
                } ?: run {
                    ActiveDevicesResult.UnknownError
                }
            }

            is ThrottleResponse -> {
                // For example, a throttle response whose seconds() is 30 becomes
                // ThrottlingError(30), and a null seconds value becomes UnknownError.
                error.seconds()?.let {
                    ActiveDevicesResult.ThrottlingError(it)
                } ?: run {
                    ActiveDevicesResult.UnknownError
                }
            }

            is ApiErrorResponse -> {
                // A missing error body reads as an empty string, which the decoder rejects;
                // kotlinx serialization reports decode failures as IllegalArgumentException
                // subclasses, so both that case and malformed JSON yield null here.
                val errorBody = try {
                    val errorMessage = error.errorBody()?.string().orEmpty()
                    ServiceLocator.getLenientJson().decodeFromString<CommonApiErrorResponse>(
                        errorMessage
                    )
                } catch (e: IllegalArgumentException) {
                    null
                }
                errorBody?.errorMessage?.let { message ->
                    ActiveDevicesResult.Failed(message)
                } ?: ActiveDevicesResult.UnknownError
            }

            is ClientErrorResponse,
            is HttpErrorResponse,
            is OtherResponse,
                -> ActiveDevicesResult.UnknownError
        }
    }

    /**
     * Returns UnknownError without making any request when no authenticated client can be created.
     */
    suspend fun fetchActiveDevices(): ActiveDevicesResult {
        val apiClient = restApiClientFactory.createAuthenticatedRestApiClient()
            ?: return ActiveDevicesResult.UnknownError

        return try {
            val resp = withContext(ServiceLocator.getPrimaryDispatcher()) {
                apiClient.obtainUserActiveDevices()
            }

            val body = resp.body()
            // A 2xx response with a null body is not a success; it goes through the same error
            // mapping as a non-2xx response.
            if (resp.isSuccessful && body != null) {
                ActiveDevicesResult.Success(body)
            } else {
                mapErrorResult(ApiResponseMapper.map(resp))
            }
        } catch (e: IOException) {
            ActiveDevicesResult.NetworkError
        } catch (e: Exception) {
            ActiveDevicesResult.Error(e)
        }
    }
}
