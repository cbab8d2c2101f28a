/*
 * Sends local history connections and host interactions, with an optional from/to range, to the
 * sync API and turns the outcome into a FetchResult value. fetchHistoryConnections gets an
 * authenticated client, runs the request on the injected network dispatcher, and returns Success
 * only for a successful response that has a body. Every other response goes through
 * ApiResponseMapper, and parseErrorResult picks an error case from the mapped type. Exceptions
 * raised inside the try block are returned as NetworkError or Error rather than thrown.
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
import com.server.auditor.ssh.client.synchronization.api.models.history.PostHistoryConnectionsRequest
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

class HistorySyncRepository(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
) {
    suspend fun fetchHistoryConnections(
        historyConnections: List<HistoryConnection>,
        hostInteractions: List<HostInteraction>,
        from: Long?,
        to: Long?,
    ): FetchResult {
        // With no client the result is UnknownError and no request is made; this call sits outside
        // the try, so exceptions from the factory reach the caller.
        val sri = restApiClientFactory.createAuthenticatedRestApiClient() ?: return FetchResult.UnknownError

        return try {
            // Only the request runs on networkDispatcher; the response is read and mapped back on
            // the caller's context.
            val response = withContext(networkDispatcher) {
                sri.postHistoryConnections(
                    PostHistoryConnectionsRequest(
                        historyConnections,
                        hostInteractions,
                        from,
                        to
                    )
                )
            }

            val body = response.body()
            // A successful status with a null body is not treated as Success; it falls through to
            // the mapper like any error.
            if (response.isSuccessful && body != null) {
                FetchResult.Success(
                    historyConnections = body.historyConnections,
                    hostInteractions = body.hostInteractions,
                    deleteHistoryConnectionIds = body.deleteHistoryConnectionIds,
                    deletedItemLastId = body.deletedItemLastId
                )
            } else {
                parseErrorResult(ApiResponseMapper.map(response))
            }
        } catch (e: IOException) {
            FetchResult.NetworkError
        } catch (e: Exception) {
            FetchResult.Error(e)
        }
    }

    private fun parseErrorResult(apiResponse: ApiResponse): FetchResult {
        // A SuccessResponse can still arrive here, for example a successful status with no body,
        // and becomes Failed with its code and the error body text, or an empty string.
        return when (apiResponse) {
            is SuccessResponse -> FetchResult.Failed(
                apiResponse.code,
                errorBody = apiResponse.errorBody()?.string().orEmpty()
            )

            is ClientErrorResponse -> {
                // A body that cannot be decoded raises SerializationException, a subclass of
                // IllegalArgumentException, so the parsed error becomes null instead of escaping.
                val errorResponse = try {
                    ServiceLocator.lenientJson.decodeFromString(
                        CommonApiErrorResponse.serializer(),
                        apiResponse.errorBody()?.string().orEmpty()
                    )
                } catch (ignored: IllegalArgumentException) {
                    null
                }
                // Both branches give NotPermitted; the message is null when decoding failed or the
                // body had no errorMessage.
                errorResponse?.errorMessage?.let { errorMessage ->
                    FetchResult.NotPermitted(errorMessage = errorMessage)
                } ?: FetchResult.NotPermitted(null)
            }

            is ThrottleResponse -> {
                // A known wait time wins; without one, a non-blank body gives Failed with the
                // throttle code, and otherwise the result is UnexpectedError.
                apiResponse.seconds()?.let { seconds ->
                    FetchResult.ThrottledError(seconds = seconds)
                } ?: run {
                    val errorBody = apiResponse.errorBody()?.string()
                    if (!errorBody.isNullOrBlank()) {
                        FetchResult.Failed(apiResponse.code, errorBody = errorBody)
                    } else {
                        FetchResult.UnexpectedError
                    }
                }
            }

            is ApiErrorResponse -> {
                val errorResponse = try {
                    ServiceLocator.lenientJson.decodeFromString(
                        CommonApiErrorResponse.serializer(),
                        apiResponse.errorBody()?.string().orEmpty()
                    )
                } catch (ignored: IllegalArgumentException) {
                    null
                }
                // Any ApiErrorResponse maps to UnauthenticatedError, whose message is null when
                // the body could not be parsed.
                FetchResult.UnauthenticatedError(error = errorResponse?.errorMessage)
            }

            else -> FetchResult.Failed(apiResponse.code, "Unexpected error code: ${apiResponse.code}")
        }
    }

    companion object {}

    sealed class FetchResult {
        /**
         * The lists are passed on as the response body holds them, nullable elements included, so
         * consumers must skip null entries.
         */
        data class Success(
            val historyConnections: List<HistoryConnection?>,
            val hostInteractions: List<HostInteraction?>,
            val deleteHistoryConnectionIds: List<DeleteHistoryConnectionId?>,
            val deletedItemLastId: Long?
        ) : FetchResult()

        data object UnknownError : FetchResult()
        data class Failed(val responseCode: Int, val errorBody: String) : FetchResult()
        data class ThrottledError(val seconds: Int) : FetchResult()
        data class UnauthenticatedError(val error: String?) : FetchResult()
        data class NotPermitted(val errorMessage: String?) : FetchResult()
        data object UnexpectedError : FetchResult()
        data object NetworkError : FetchResult()
        data class Error(val exception: Exception) : FetchResult()
    }
}
