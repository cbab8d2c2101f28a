/*
 * Fetches a Play Integrity nonce from the server through the factory's regular REST client and
 * reports it as a NonceResult. requestNonce makes the request on the injected dispatcher and
 * returns Success with the body's nonce. A failed or bodiless response is classified by
 * ApiResponseMapper, and mapFailure turns that classification into Failed, ThrottlingError or
 * UnknownError. Exceptions are caught and mapped the same way as elsewhere: IOException to
 * NetworkError, and anything else to Error.
 */
package app.sync

import di.AppServiceLocator.INSTANCE as ServiceLocator
import com.server.auditor.ssh.client.models.ApiErrorResponse
import com.server.auditor.ssh.client.models.ApiResponse
import com.server.auditor.ssh.client.models.ApiResponseMapper
import com.server.auditor.ssh.client.models.ClientErrorResponse
import com.server.auditor.ssh.client.models.OtherResponse
import com.server.auditor.ssh.client.models.HttpErrorResponse
import com.server.auditor.ssh.client.models.SuccessResponse
import com.server.auditor.ssh.client.models.ThrottleResponse
import com.server.auditor.ssh.client.synchronization.api.models.CommonBadRequestResponse
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PlayIntegrityNonceRequester(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
) {
    suspend fun requestNonce(): NonceResult {
        // Unlike the authenticated client in HistoryClearer, no null result is handled here.
        val syncApi = restApiClientFactory.createRegularRestApiClient()

        try {
            val response = withContext(networkDispatcher) { syncApi.requestPlayIntegrityNonce() }
            val nonce = response.body()

            return if (response.isSuccessful && nonce != null) {
                NonceResult.Success(nonce.nonce)
            } else {
                val apiResponse = ApiResponseMapper.map(response)
                mapFailure(apiResponse)
            }
        } catch (e: IOException) {
            return NonceResult.NetworkError
        } catch (e: Exception) {
            return NonceResult.Error(e)
        }
    }

    /**
     * The first type that matches decides the result. A server message, when present, becomes
     * Failed, and its absence becomes UnknownError. The unmatched case throws into requestNonce's
     * general catch, which returns Error.
     */
    private fun mapFailure(apiResponse: ApiResponse): NonceResult {
        // When the mapper classifies the response as SuccessResponse, only its bad-request
        // payload's message can produce Failed.
        if (apiResponse is SuccessResponse) {
            val errorMessage = apiResponse.badRequestResponse()?.errorMessage
            return if (errorMessage != null) NonceResult.Failed(errorMessage) else NonceResult.UnknownError
        }

        if (apiResponse is ApiErrorResponse) {
            // Malformed JSON raises a SerializationException, which is an
            // IllegalArgumentException, so errorMessage becomes null and the result is
            // UnknownError.
            val errorMessage = try {
                ServiceLocator.lenientJson
                    .decodeFromString(CommonBadRequestResponse.serializer(), apiResponse.errorBody()?.string() ?: "")
                    ?.errorMessage
            } catch (ignore: IllegalArgumentException) {
                null
            }

            return if (errorMessage != null) NonceResult.Failed(errorMessage) else NonceResult.UnknownError
        }

        if (apiResponse is ThrottleResponse) {
            val waitSeconds = apiResponse.seconds()
            // ThrottlingError allows a null seconds value, but this branch only ever builds it
            // with a non-null value.
            return if (waitSeconds != null) NonceResult.ThrottlingError(waitSeconds) else NonceResult.UnknownError
        }

        if (
            apiResponse is ClientErrorResponse ||
            apiResponse is HttpErrorResponse ||
            apiResponse is OtherResponse
        ) {
            return NonceResult.UnknownError
        }

        throw NoWhenBranchMatchedException()
    }

    /**
     * Each outcome of requestNonce; Success alone carries the nonce string.
     */
    sealed class NonceResult {
        data class Success(val playIntegrityNonce: String) : NonceResult()
        data class Failed(val message: String) : NonceResult()
        data class ThrottlingError(val seconds: Int?) : NonceResult()
        data class Error(val exception: Exception) : NonceResult()
        data object NetworkError : NonceResult()
        data object UnknownError : NonceResult()
    }
}
