/*
 * Posts the e-mail and the optional captcha token through the regular, unauthenticated client and
 * sorts the reply into a Status. A delivered body gives Known; everything else goes through
 * ApiResponseMapper. An IOException during the call, or while an error body is read, becomes
 * NetworkError; other exceptions reach the caller.
 */
package accountstatus

import com.server.auditor.ssh.client.models.ApiResponseMapper
import com.server.auditor.ssh.client.models.SuccessResponse
import com.server.auditor.ssh.client.synchronization.api.models.EmailStatusRequest
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Asks the sync API whether an e-mail belongs to a registered account. */
class AccountStatusRepository(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
) {

    sealed class Status {
        data class Known(val isRegistered: Boolean) : Status()
        /** The server refused the address itself, with its message. */
        data class InvalidEmail(val message: String) : Status()
        /** The server refused to answer (too many tries, the reCAPTCHA answer). */
        data class Refused(val message: String) : Status()
        data object NetworkError : Status()
    }

    suspend fun fetchStatus(email: String, captchaToken: String?): Status = try {
        val response = withContext(networkDispatcher) {
            restApiClientFactory.createRegularRestApiClient().requestEmailStatus(EmailStatusRequest(email, captchaToken))
        }
        val body = response.body()
        // reply is null only for a successful response that has a body, which is why body!! below
        // cannot fail. A 2xx response with an empty body is mapped like an error.
        when (val reply = if (response.isSuccessful && body != null) null else ApiResponseMapper.map(response)) {
            null -> Status.Known(body!!.isRegistered)
            is SuccessResponse -> Status.InvalidEmail(reply.badRequestResponse()?.errorMessage.orEmpty())
            else -> Status.Refused(reply.errorBody()?.string().orEmpty())
        }
    } catch (_: IOException) {
        Status.NetworkError
    }
}
