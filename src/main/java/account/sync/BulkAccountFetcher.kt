/*
 * Fetches the bulk account payload through an authenticated REST client and turns every outcome
 * into a FetchResult. fetchBulkAccount returns Success only when the status is successful and the
 * body is non-null. Otherwise the response goes through ApiResponseMapper, then toFetchResult,
 * then mapErrorResponse, and only code 490 has its body parsed, into AppOutdatedError. Any
 * IOException thrown along that path becomes NetworkError, and any other exception becomes Error.
 */
package account.sync

import com.server.auditor.ssh.client.models.ApiErrorResponse
import com.server.auditor.ssh.client.models.ApiResponse
import com.server.auditor.ssh.client.models.ApiResponseMapper
import com.server.auditor.ssh.client.models.ClientErrorResponse
import com.server.auditor.ssh.client.models.HttpErrorResponse
import com.server.auditor.ssh.client.models.OtherResponse
import com.server.auditor.ssh.client.models.SuccessResponse
import com.server.auditor.ssh.client.models.ThrottleResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.ResponseBody
import retrofit2.Response

class BulkAccountFetcher(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
    private val jsonConverter: Json
) {
    sealed class FetchResult {
        data class Success(val bulkAccountResponse: BulkAccountResponse) : FetchResult()
        data object Unauthorized : FetchResult()
        data object UnexpectedError : FetchResult()
        data object NetworkError : FetchResult()
        data class AppOutdatedError(val message: String) : FetchResult()
        data class Error(val exception: Exception) : FetchResult()
    }

    suspend fun fetchBulkAccount(): FetchResult {
        // If the factory returns no authenticated client, no request is sent and the result is
        // UnexpectedError.
        val sri = restApiClientFactory.createAuthenticatedRestApiClient()
            ?: return FetchResult.UnexpectedError

        return try {
            val response: Response<BulkAccountResponse> =
                withContext(networkDispatcher) { sri.requestBulkAccount() }
            val body = response.body()
            // A successful status with a null body does not produce Success; it falls through to
            // the mapper.
            if (response.isSuccessful && body != null) {
                FetchResult.Success(body)
            } else {
                toFetchResult(ApiResponseMapper.map(response))
            }
        } catch (e: IOException) {
            // IOException is caught before the general Exception branch, so transport failures,
            // including one thrown while reading an error body, become NetworkError rather than
            // Error.
            FetchResult.NetworkError
        } catch (e: Exception) {
            FetchResult.Error(e)
        }
    }

    private fun toFetchResult(apiResponse: ApiResponse): FetchResult {
        // An ApiErrorResponse always becomes Unauthorized. Every other variant, SuccessResponse
        // included, is reduced to its status code and error body. For example, a 200 with a null
        // body arrives here as a SuccessResponse and ends as UnexpectedError.
        return when (apiResponse) {
            is ApiErrorResponse -> FetchResult.Unauthorized
            is SuccessResponse,
            is HttpErrorResponse,
            is ClientErrorResponse,
            is ThrottleResponse,
            is OtherResponse -> mapErrorResponse(apiResponse.code, apiResponse.errorBody())
        }
    }

    private fun mapErrorResponse(code: Int, errorBody: ResponseBody?): FetchResult {
        // Every code other than 490, such as 401 or 500, becomes UnexpectedError.
        return when (code) {
            // 490 carries a minimal-version error body
            490 -> parseOutdatedError(errorBody)
            else -> FetchResult.UnexpectedError
        }
    }

    private fun parseOutdatedError(errorBody: ResponseBody?): FetchResult {
        val errorModel = try {
            // A decoding failure raises an IllegalArgumentException, and the catch turns it into a
            // null model.
            val errorJson = errorBody?.string() ?: ""
            jsonConverter.decodeFromString<MinimalVersionErrorModel>(errorJson)
        } catch (e: IllegalArgumentException) {
            null
        }
        // The first entry of the model's error list becomes the message. A null model, a null list
        // or an empty list falls back to the fixed text, so code 490 always yields
        // AppOutdatedError.
        return errorModel?.error?.firstOrNull()
            ?.let { FetchResult.AppOutdatedError(it) }
            ?: FetchResult.AppOutdatedError("Application is outdated.")
    }

    companion object
}
