/*
 * Requests the signed-in user's shared data for deactivation and returns the outcome as a
 * BulkFetchResult instead of throwing. fetchBulkData builds an authenticated client and runs the
 * request on the injected network dispatcher. It passes any unsuccessful or bodyless response
 * through ApiResponseMapper to parseApiError, which takes a message from the JSON error body when
 * one can be read.
 */
package app.teams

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
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModelFullData
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import kotlinx.coroutines.withContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import java.io.IOException

/**
 * Fetches the user's shared data from the server for deactivation.
 *
 * Uses the existing synchronization infrastructure:
 * - [SyncRestApiClientFactory] for authenticated REST client
 * - [ApiResponseMapper] for HTTP response code handling
 * - the shared JSON instance for parsing error response bodies
 */
class BulkDataFetcher(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: ExecutorCoroutineDispatcher
) {

    /**
     * Result of fetching bulk data from the server.
     */
    sealed class BulkFetchResult {
        data class Success(val bulkData: BulkModelFullData) : BulkFetchResult()
        data object NetworkError : BulkFetchResult()
        data class Failed(val message: String) : BulkFetchResult()
        data object UnknownError : BulkFetchResult()
        data class Error(val exception: Exception) : BulkFetchResult()
    }

    /**
     * Parse an API error response into a [BulkFetchResult].
     */
    private fun parseApiError(apiResponse: ApiResponse): BulkFetchResult {
        return when (apiResponse) {
            is ClientErrorResponse, is ApiErrorResponse -> {
                // Decoding an empty, non-JSON or mismatched body fails with a
                // kotlinx.serialization exception, which is an IllegalArgumentException subtype,
                // so the value becomes null and ends as UnknownError.
                val errorResponse = try {
                    val errorBodyString = apiResponse.errorBody()?.string() ?: ""
                    ServiceLocator.lenientJson.decodeFromString(CommonApiErrorResponse.serializer(), errorBodyString)
                } catch (e: IllegalArgumentException) {
                    null
                }

                // A parsed body with no errorMessage also yields UnknownError, so Failed only ever
                // carries server-supplied text.
                errorResponse?.errorMessage?.let { BulkFetchResult.Failed(it) }
                    ?: BulkFetchResult.UnknownError
            }
            is SuccessResponse, is HttpErrorResponse, is ThrottleResponse, is OtherResponse -> {
                // These response kinds are not parsed and map to UnknownError.
                BulkFetchResult.UnknownError
            }
        }
    }

    /**
     * Fetch bulk shared data from the server.
     */
    suspend fun fetchBulkData(): BulkFetchResult {
        // Without an authenticated client no request is made.
        val client: SyncRestInterface = restApiClientFactory.createAuthenticatedRestApiClient()
            ?: return BulkFetchResult.UnknownError

        return try {
            // Only the request runs on the network dispatcher; the response is inspected back on
            // the caller's context.
            val response = withContext(networkDispatcher) {
                client.requestUserSharedDataForDeactivate()
            }

            val responseBody = response.body()
            // Both checks are needed: a successful status with a null body goes to the mapper
            // rather than into Success.
            if (response.isSuccessful && responseBody != null) {
                BulkFetchResult.Success(responseBody)
            } else {
                val apiResponse = ApiResponseMapper.map(response)
                parseApiError(apiResponse)
            }
        } catch (e: IOException) {
            // IOException is caught before Exception because it is also an Exception; swapping the
            // clauses would report connection failures as Error instead of NetworkError.
            BulkFetchResult.NetworkError
        } catch (e: Exception) {
            BulkFetchResult.Error(e)
        }
    }
}
