/*
 * Asks the server, through the factory's authenticated REST client, to clear connection history up
 * to an optional last id, and turns the outcome into a ClearHistoryResult. clearHistory makes the
 * request on the injected dispatcher and returns Success when the response is successful and has a
 * body. Any other response is classified by ApiResponseMapper, and mapFailure then picks a result
 * from that classification's type. Thrown exceptions never escape: IOException becomes
 * NetworkError and any other Exception becomes Error.
 */
package app.sync

import di.AppServiceLocator.INSTANCE as ServiceLocator
import com.server.auditor.ssh.client.models.ApiErrorResponse
import com.server.auditor.ssh.client.models.ApiResponse
import com.server.auditor.ssh.client.models.ApiResponseMapper
import com.server.auditor.ssh.client.models.ClientErrorResponse
import com.server.auditor.ssh.client.models.ThrottleResponse
import com.server.auditor.ssh.client.synchronization.api.models.CommonApiErrorResponse
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class HistoryClearer(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
) {
    suspend fun clearHistory(lastId: Long?): ClearHistoryResult {
        // When the factory yields no authenticated client, no request is made and the caller gets
        // UnknownError.
        val syncApi = restApiClientFactory.createAuthenticatedRestApiClient() ?: return ClearHistoryResult.UnknownError

        try {
            // Only the request itself runs on networkDispatcher; lastId is passed through
            // unchanged, null included.
            val response = withContext(networkDispatcher) { syncApi.clearHistoryConnections(lastId) }

            val responseBody = response.body()

            // A successful status with a null body takes the failure branch, so Success always
            // carries a parsed body.
            return if (response.isSuccessful && responseBody != null) {
                ClearHistoryResult.Success(responseBody.deleteHistoryConnectionIds, responseBody.deletedItemLastId)
            } else {
                val apiResponse = ApiResponseMapper.map(response)
                mapFailure(apiResponse)
            }
        } catch (e: IOException) {
            return ClearHistoryResult.NetworkError
        } catch (e: Exception) {
            return ClearHistoryResult.Error(e)
        }
    }

    /**
     * Checks run in order and the first matching type wins: ClientErrorResponse, then
     * ThrottleResponse, then ApiErrorResponse. Any other response becomes Failed with its code and
     * raw error body.
     */
    private fun mapFailure(apiResponse: ApiResponse): ClearHistoryResult {
        if (apiResponse is ClientErrorResponse) {
            // In kotlinx.serialization, SerializationException is an IllegalArgumentException, so
            // a body that does not decode yields null, and NotPermitted carries a null message.
            val errorBody = try {
                ServiceLocator.lenientJson.decodeFromString(
                    CommonApiErrorResponse.serializer(),
                    apiResponse.errorBody()?.string() ?: ""
                )
            } catch (ignore: IllegalArgumentException) {
                null
            }

            return ClearHistoryResult.NotPermitted(errorBody?.errorMessage)
        }

        if (apiResponse is ThrottleResponse) {
            val waitSeconds = apiResponse.seconds()

            // For example, seconds() giving 30 yields ThrottledError(30); no seconds but message
            // "slow down" yields Failed(code, "slow down"); neither yields UnknownError.
            return when {
                waitSeconds != null -> ClearHistoryResult.ThrottledError(waitSeconds)
                !apiResponse.message.isNullOrBlank() -> ClearHistoryResult.Failed(apiResponse.code, apiResponse.message!!)
                else -> ClearHistoryResult.UnknownError
            }
        }

        if (apiResponse is ApiErrorResponse) {
            val errorBody = try {
                ServiceLocator.lenientJson.decodeFromString(
                    CommonApiErrorResponse.serializer(),
                    apiResponse.errorBody()?.string() ?: ""
                )
            } catch (ignore: IllegalArgumentException) {
                null
            }

            return ClearHistoryResult.UnauthenticatedError(errorBody?.errorMessage)
        }

        return ClearHistoryResult.Failed(apiResponse.code, apiResponse.errorBody()?.string() ?: "")
    }

    /**
     * Each outcome of clearHistory, with the fields the caller needs to react to it.
     */
    sealed class ClearHistoryResult {
        data class Success(
            val deleteHistoryConnectionIds: List<Long>,
            val deletedItemLastId: Long?
        ) : ClearHistoryResult()

        data class Failed(val responseCode: Int, val errorBody: String) : ClearHistoryResult()
        data class Error(val exception: Exception) : ClearHistoryResult()
        data class UnauthenticatedError(val error: String?) : ClearHistoryResult()
        data class ThrottledError(val seconds: Int) : ClearHistoryResult()
        data class NotPermitted(val errorMessage: String?) : ClearHistoryResult()
        data object NetworkError : ClearHistoryResult()
        data object UnknownError : ClearHistoryResult()
    }
}
