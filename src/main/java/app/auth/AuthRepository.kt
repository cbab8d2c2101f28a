/*
 * Enables or disables two-factor authentication and asks the server to text a phone code, using an
 * authenticated REST client, and reduces every outcome to an AuthResult. Each public call gets a
 * client from the factory and runs the request on the injected network dispatcher. A successful
 * HTTP response yields Success with the caller's token. Otherwise ApiResponseMapper classifies the
 * response and toAuthResult picks the variant. Thrown exceptions are sorted by type into
 * UnexpectedError, NetworkError or FailedException.
 */
package app.auth

import di.AppServiceLocator.INSTANCE as ServiceLocator
import com.server.auditor.ssh.client.models.ApiErrorResponse
import com.server.auditor.ssh.client.models.ApiResponse
import com.server.auditor.ssh.client.models.ApiResponseMapper
import com.server.auditor.ssh.client.models.ClientErrorResponse
import com.server.auditor.ssh.client.models.HttpErrorResponse
import com.server.auditor.ssh.client.models.OtherResponse
import com.server.auditor.ssh.client.models.SuccessResponse
import com.server.auditor.ssh.client.models.ThrottleResponse
import com.server.auditor.ssh.client.synchronization.api.models.Auth2faModel
import com.server.auditor.ssh.client.synchronization.api.models.CommonApiErrorResponse
import com.server.auditor.ssh.client.synchronization.api.models.PhoneCodeRequest
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

class AuthRepository(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
) {

    companion object {}

    suspend fun disable2fa(otp: String, secureToken: String): AuthResult {
        // If the factory gives no client, the call ends with UnexpectedError and no request is
        // sent.
        val api = restApiClientFactory.createAuthenticatedRestApiClient()
            ?: return AuthResult.UnexpectedError

        return try {
            // withContext moves the request onto the network dispatcher, so the caller's coroutine
            // context does not run the network call.
            val resp = withContext(networkDispatcher) {
                api.disable2faOtp(Auth2faModel(secureToken, otp))
            }
            // toSuccessResult turns an empty token into UnexpectedError even when the server
            // accepted the request.
            if (resp.isSuccessful) toSuccessResult(secureToken)
            else ApiResponseMapper.map(resp).toAuthResult()
        } catch (_: JSONException) {
            AuthResult.UnexpectedError
        } catch (_: IOException) {
            AuthResult.NetworkError
        } catch (e: Exception) {
            AuthResult.FailedException(e)
        }
    }

    suspend fun enable2fa(otp: String, secureToken: String): AuthResult {
        val api = restApiClientFactory.createAuthenticatedRestApiClient()
            ?: return AuthResult.UnexpectedError

        return try {
            val resp = withContext(networkDispatcher) {
                api.enable2faOtp(Auth2faModel(secureToken, otp))
            }
            if (resp.isSuccessful) toSuccessResult(secureToken)
            else ApiResponseMapper.map(resp).toAuthResult()
        } catch (_: JSONException) {
            AuthResult.UnexpectedError
        } catch (_: IOException) {
            AuthResult.NetworkError
        } catch (e: Exception) {
            AuthResult.FailedException(e)
        }
    }

    /** Asks the server to text a second-factor code to the phone; the token goes with the request. */
    suspend fun sendPhoneCode(phone: String, secureToken: String): AuthResult {
        val api = restApiClientFactory.createAuthenticatedRestApiClient()
            ?: return AuthResult.UnexpectedError
        return try {
            val resp = withContext(networkDispatcher) { api.sendPhoneCode(PhoneCodeRequest(phone, secureToken)) }
            // Unlike the enable and disable calls, success here wraps the token directly, without
            // the empty-token check.
            if (resp.isSuccessful) AuthResult.Success(secureToken) else ApiResponseMapper.map(resp).toAuthResult()
        } catch (_: JSONException) {
            AuthResult.UnexpectedError
        } catch (_: IOException) {
            AuthResult.NetworkError
        } catch (e: Exception) {
            AuthResult.FailedException(e)
        }
    }

    /**
     * Parsing errors are not caught here. An empty or non-JSON body makes JSONObject throw, and
     * the caller's handler reports UnexpectedError.
     */
    private fun ApiResponse.toAuthResult(): AuthResult {
        return when (this) {
            is SuccessResponse -> if (JSONObject(errorBody()?.string() ?: "").has("security_token")) {
                AuthResult.ExpiredTokenError
            } else {
                AuthResult.UnexpectedError
            }

            is ThrottleResponse -> seconds()?.let {
                // A known wait, for example 30 seconds, gives ThrottledError(30). Without it, a
                // non-blank message becomes Failed, and otherwise the result is UnexpectedError.
                AuthResult.ThrottledError(it)
            } ?: message
                ?.takeUnless { it.isNullOrBlank() }
                ?.let { AuthResult.Failed(it) }
            ?: AuthResult.UnexpectedError

            is ApiErrorResponse -> try {
                // The lenient decoder reads the body into CommonApiErrorResponse. A null
                // errorMessage gives UnexpectedError, and a decode failure is caught below as
                // IllegalArgumentException.
                ServiceLocator.lenientJson.decodeFromString<CommonApiErrorResponse>(
                    errorBody()?.string() ?: ""
                ).errorMessage?.let { AuthResult.UnauthenticatedError(it) }
                    ?: AuthResult.UnexpectedError
            } catch (_: IllegalArgumentException) {
                AuthResult.UnexpectedError
            }

            is HttpErrorResponse, is ClientErrorResponse, is OtherResponse -> parseOtpToken(
                code,
                errorBody(),
            )
        }
    }

    /**
     * Only status 487 is examined. A body like {"otp_token":["Invalid code"]} gives
     * InvalidTokenError("Invalid code"), while a missing key or an empty array gives
     * UnexpectedError.
     */
    private fun parseOtpToken(code: Int, errorBody: ResponseBody?): AuthResult {
        return if (code == 487) {
            // parse specified code response
            val entityJson = JSONObject(errorBody?.string() ?: "")
            if (entityJson.has("otp_token")) {
                val errors = entityJson.getJSONArray("otp_token")
                if (errors.length() != 0) {
                    val errorMessage: String = errors.getString(0)
                    AuthResult.InvalidTokenError(errorMessage)
                } else {
                    AuthResult.UnexpectedError
                }
            } else {
                AuthResult.UnexpectedError
            }
        } else {
            AuthResult.UnexpectedError
        }
    }

    // An empty token is not a usable result.
    private fun toSuccessResult(secureToken: String): AuthResult {
        return if (secureToken.isNotEmpty()) AuthResult.Success(secureToken) else AuthResult.UnexpectedError
    }

    /**
     * Failed carries a server message without a wait time, and FailedException carries an
     * exception that none of the narrower handlers matched.
     */
    sealed class AuthResult {
        data class Success(val secureToken: String) : AuthResult()
        data object UnexpectedError : AuthResult()
        data object NetworkError : AuthResult()
        data object ExpiredTokenError : AuthResult()
        data class InvalidTokenError(val error: String) : AuthResult()
        data class ThrottledError(val seconds: Int) : AuthResult()
        data class UnauthenticatedError(val error: String) : AuthResult()

        data class Failed(val error: String) : AuthResult()
        data class FailedException(val e: Exception) : AuthResult()
    }
}
