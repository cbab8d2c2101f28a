/*
 * Asks the backend to send the quick-import promo email and turns every outcome into a
 * PromoEmailResult. Each call builds a fresh authenticated client; without one it returns
 * UnknownError at once. The request runs on the primary dispatcher. An unsuccessful response goes
 * through ApiResponseMapper and then toPromoEmailResult, which calls parseErrorResponse to pull a
 * message from an error body. Thrown exceptions are split into network errors and everything else.
 */
package app.sync

import com.server.auditor.ssh.client.models.ApiErrorResponse
import com.server.auditor.ssh.client.models.ApiResponse
import com.server.auditor.ssh.client.models.ApiResponseMapper
import com.server.auditor.ssh.client.models.ClientErrorResponse
import com.server.auditor.ssh.client.models.HttpErrorResponse
import com.server.auditor.ssh.client.models.OtherResponse
import com.server.auditor.ssh.client.models.SuccessResponse
import com.server.auditor.ssh.client.models.ThrottleResponse
import com.server.auditor.ssh.client.synchronization.api.models.CommonApiErrorResponse
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import di.AppServiceLocator.INSTANCE as ServiceLocator
import java.io.IOException
import kotlinx.coroutines.withContext

/**
 * Repository for requesting the quick-import promo email from the sync backend.
 * Runs the request on [ServiceLocator.primaryDispatcher].
 */
class PromoEmailRepository(
    private val restApiClientFactory: SyncRestApiClientFactory,
) {

    /**
     * Failed carries a message from the backend, ThrottlingError carries the wait in seconds, and
     * UnknownError covers any failure that has no usable detail.
     */
    sealed class PromoEmailResult {
        data class Error(val exception: Exception) : PromoEmailResult()
        data class Failed(val message: String) : PromoEmailResult()
        data object NetworkError : PromoEmailResult()
        data object Success : PromoEmailResult()
        data class ThrottlingError(val seconds: Int) : PromoEmailResult()
        data object UnknownError : PromoEmailResult()
    }

    /**
     * Requests the backend to send the quick-import promo email.
     */
    suspend fun sendQuickImportPromoEmail(): PromoEmailResult {
        val apiClient = restApiClientFactory.createAuthenticatedRestApiClient()
            ?: return PromoEmailResult.UnknownError

        return try {
            val response = withContext(ServiceLocator.primaryDispatcher) {
                apiClient.sendQuickImportPromoEmail()
            }
            if (response.isSuccessful) {
                PromoEmailResult.Success
            } else {
                // This is reached only for unsuccessful HTTP responses, so a SuccessResponse from
                // the mapper is treated below as a bad request, not as success.
                toPromoEmailResult(ApiResponseMapper.map(response))
            }
        } catch (e: IOException) {
            // IOException is caught before the general Exception clause; if the order were
            // swapped, network failures would come back as Error.
            PromoEmailResult.NetworkError
        } catch (e: Exception) {
            PromoEmailResult.Error(e)
        }
    }

    private fun toPromoEmailResult(apiResponse: ApiResponse): PromoEmailResult = when (apiResponse) {
        is SuccessResponse -> {
            val badRequest = apiResponse.badRequestResponse()
            // If there is no bad-request body or it has no message, the result falls back to
            // UnknownError.
            badRequest?.errorMessage?.let { PromoEmailResult.Failed(it) }
                ?: PromoEmailResult.UnknownError
        }
        is ThrottleResponse -> {
            // ThrottlingError is returned only when the response gives a seconds value; otherwise
            // the result is UnknownError.
            apiResponse.seconds()?.let { PromoEmailResult.ThrottlingError(it) }
                ?: PromoEmailResult.UnknownError
        }
        is ApiErrorResponse -> parseErrorResponse(apiResponse)?.errorMessage
            ?.let { PromoEmailResult.Failed(it) }
            ?: PromoEmailResult.UnknownError
        is ClientErrorResponse,
        is HttpErrorResponse,
        is OtherResponse -> PromoEmailResult.UnknownError
    }

    private fun parseErrorResponse(errorResponse: ApiErrorResponse): CommonApiErrorResponse? {
        return try {
            ServiceLocator.lenientJson.decodeFromString(
                CommonApiErrorResponse.serializer(),
                errorResponse.errorBody()?.string().orEmpty()
            )
        } catch (e: IllegalArgumentException) {
            // kotlinx.serialization reports bad or mismatched JSON as IllegalArgumentException
            // (SerializationException extends it), so malformed error bodies lead to UnknownError.
            null
        }
    }
}
