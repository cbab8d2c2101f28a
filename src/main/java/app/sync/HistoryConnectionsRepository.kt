/*
 * Fetches connection history from the sync REST API for an optional from/to range and turns every
 * outcome into a HistoryResult value instead of throwing. fetchHistory builds an authenticated
 * client, runs the request on the injected network dispatcher, and returns Success only when the
 * response is successful and has a body. Any other response is classified by ApiResponseMapper and
 * then turned into a result subtype by mapError, based on the response class. Exceptions are
 * caught: IOException becomes NetworkError, and anything else becomes Error.
 */
package app.sync

import di.AppServiceLocator.INSTANCE as ServiceLocator
import com.server.auditor.ssh.client.models.ApiErrorResponse
import com.server.auditor.ssh.client.models.ApiResponse
import com.server.auditor.ssh.client.models.ApiResponseMapper
import com.server.auditor.ssh.client.models.ClientErrorResponse
import com.server.auditor.ssh.client.models.SuccessResponse
import com.server.auditor.ssh.client.models.ThrottleResponse
import com.server.auditor.ssh.client.synchronization.api.models.CommonApiErrorResponse
import com.server.auditor.ssh.client.synchronization.api.models.HistoryConnectionsResponse
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

class HistoryConnectionsRepository(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher
) {

    /**
     * Most subtypes carry the HTTP code when there is a response; fetchHistory uses 0 or -1 for
     * outcomes where no response was received.
     */
    sealed class HistoryResult {
        data class Success(
            val responseCode: Int,
            val historyData: HistoryConnectionsResponse
        ) : HistoryResult()

        data class Error(
            val responseCode: Int,
            val exception: Exception
        ) : HistoryResult()

        data class Failed(
            val responseCode: Int,
            val errorBody: String
        ) : HistoryResult()

        data class NetworkError(val responseCode: Int) : HistoryResult()

        data class UnauthenticatedError(
            val responseCode: Int,
            val error: String?
        ) : HistoryResult()

        data class ThrottledError(
            val responseCode: Int,
            val seconds: Int
        ) : HistoryResult()

        data class UnexpectedError(val responseCode: Int) : HistoryResult()

        data class UnknownError(val responseCode: Int) : HistoryResult()
    }

    companion object {}

    suspend fun fetchHistory(
        from: Long?,
        to: Long?
    ): HistoryResult {
        // If no authenticated client can be built, the request is never sent and the caller gets
        // UnknownError(0).
        val requestApiClient = restApiClientFactory.createAuthenticatedRestApiClient()
            ?: return HistoryResult.UnknownError(0)

        return try {
            // Only the network call runs on networkDispatcher; reading and mapping the response
            // happen back in the caller's context.
            val response = withContext(networkDispatcher) {
                requestApiClient.requestHistoryConnections(from, to)
            }
            val responseData = response.body()
            // A successful status with a null body is not treated as Success; it goes through
            // mapError instead.
            if (response.isSuccessful && responseData != null) {
                HistoryResult.Success(
                    responseCode = response.code(),
                    historyData = responseData
                )
            } else {
                mapError(
                    ApiResponseMapper.map(response)
                )
            }
        } catch (e: IOException) {
            // This catch comes before the general Exception catch, so transport failures get their
            // own result with code -1.
            HistoryResult.NetworkError(-1)
        } catch (e: Exception) {
            HistoryResult.Error(0, e)
        }
    }

    private fun mapError(apiResponse: ApiResponse): HistoryResult {
        with(apiResponse) {
            return when {
                // Here this only happens for a response rejected above, such as a successful code
                // with a null body; the raw error body text, or an empty string, becomes the
                // Failed message.
                this is SuccessResponse ->
                    HistoryResult.Failed(code, errorBody()?.string() ?: "")

                this is ApiErrorResponse -> {
                    // kotlinx serialization errors extend IllegalArgumentException, so malformed
                    // or empty JSON gives null here, and the result still keeps the code.
                    val errorResponse = try {
                        ServiceLocator.lenientJson.decodeFromString<CommonApiErrorResponse>(errorBody()?.string() ?: "")
                    } catch (ignore: IllegalArgumentException) {
                        null
                    }

                    HistoryResult.UnauthenticatedError(code, errorResponse?.errorMessage)
                }

                this is ClientErrorResponse -> {
                    val errorResponse = try {
                        ServiceLocator.lenientJson.decodeFromString<CommonApiErrorResponse>(errorBody()?.string() ?: "")
                    } catch (ignore: IllegalArgumentException) {
                        null
                    }

                    val errorMessage = errorResponse?.errorMessage
                    // A message decoded from the server is preferred, otherwise a fixed
                    // user-facing text is used.
                    return if (errorMessage != null) {
                        HistoryResult.Failed(code, errorMessage)
                    } else {
                        HistoryResult.Failed(code, "Something went wrong. Please try again later.")
                    }
                }

                this is ThrottleResponse -> {
                    // With a retry delay the result is ThrottledError. Without one, a non-blank
                    // message gives Failed, and a message like "  " gives UnexpectedError(code).
                    val seconds = seconds()
                    if (seconds != null) {
                        HistoryResult.ThrottledError(code, seconds)
                    } else {
                        val message = message
                        if (message != null && !message.isBlank()) {
                            HistoryResult.Failed(code, message)
                        } else {
                            HistoryResult.UnexpectedError(code)
                        }
                    }
                }

                else -> HistoryResult.Failed(code, "Unexpected error code: $code")
            }
        }
    }
}
