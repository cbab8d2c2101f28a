/*
 * Asks the server, through an authenticated REST client, to send the backup-and-sync promo email
 * and turns the outcome into a sealed result. sendPromoEmail runs the request on the primary
 * dispatcher and returns Success for a successful HTTP response. Any other response is classified
 * by ApiResponseMapper and then read by mapError for an error message or a retry delay. Transport
 * failures become NetworkError and other exceptions become Error. A missing client, or an error
 * body that cannot be read, gives UnknownError.
 */
package app.sync

import app.sync.PromoEmailSender.SendPromoResult.Error
import app.sync.PromoEmailSender.SendPromoResult.Failed
import app.sync.PromoEmailSender.SendPromoResult.NetworkError
import app.sync.PromoEmailSender.SendPromoResult.Success
import app.sync.PromoEmailSender.SendPromoResult.ThrottlingError
import app.sync.PromoEmailSender.SendPromoResult.UnknownError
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

class PromoEmailSender(
    private val restApiClientFactory: SyncRestApiClientFactory
) {

    /**
     * The outcomes a caller must handle: ThrottlingError carries the wait in seconds taken from
     * the response, and Failed carries the server's error message.
     */
    sealed class SendPromoResult {
        data object Success : SendPromoResult()
        data object NetworkError : SendPromoResult()
        data object UnknownError : SendPromoResult()
        data class ThrottlingError(val seconds: Int) : SendPromoResult()
        data class Error(val exception: Exception) : SendPromoResult()
        data class Failed(val message: String) : SendPromoResult()
    }

    private fun mapError(apiResponse: ApiResponse): SendPromoResult {
        return when (apiResponse) {
            is SuccessResponse -> {
                // A response classed as success can still carry a bad-request body; its message
                // becomes Failed, and a missing body or a null message gives UnknownError.
                val errorResponse = apiResponse.badRequestResponse()
                if (errorResponse != null) {
                    Failed(errorResponse.errorMessage ?: return UnknownError)
                } else UnknownError
            }
            is ThrottleResponse -> {
                val seconds = apiResponse.seconds() ?: return UnknownError
                ThrottlingError(seconds)
            }
            is ApiErrorResponse -> {
                // The error body is decoded with the lenient JSON decoder, and a missing body is
                // decoded as an empty string. A decoding failure thrown as
                // IllegalArgumentException becomes null here, so the result is UnknownError.
                val errorResponse = try {
                    val decoder = ServiceLocator.getLenientJson()
                    val bodyString = apiResponse.errorBody()?.string().orEmpty()
                    decoder.decodeFromString(CommonApiErrorResponse.serializer(), bodyString)
                } catch (e: IllegalArgumentException) {
                    null
                }
                if (errorResponse != null) {
                    Failed(errorResponse.errorMessage ?: return UnknownError)
                } else UnknownError
            }
            is ClientErrorResponse,
            is HttpErrorResponse,
            is OtherResponse -> UnknownError
        }
    }

    suspend fun sendPromoEmail(): SendPromoResult {
        // Without an authenticated client no request is made.
        val sri = restApiClientFactory.createAuthenticatedRestApiClient() ?: return UnknownError

        return try {
            val response = withContext(ServiceLocator.getPrimaryDispatcher()) {
                sri.sendBackUpAndSyncPromoEmail()
            }
            if (response.isSuccessful) {
                Success
            } else {
                mapError(ApiResponseMapper.map(response))
            }
        } catch (e: IOException) {
            NetworkError
        } catch (e: Exception) {
            Error(e)
        }
    }
}
