/*
 * submit registers an e-mail account only when isSignUp is true and the authentication is an
 * EmailAuthentication; every other case is confirmed at once. It builds the request, wipes the
 * password and launches the call on a Main scope, switching to the primary dispatcher for the
 * network. A successful status confirms the sign-up; otherwise the mapped reply chooses the
 * message, retry or failure callback, and an IOException reports a network error. All callbacks
 * from the request run on the main thread.
 */
package auth

import account.sync.TimeProvider
import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.models.ApiResponseMapper
import com.server.auditor.ssh.client.models.SuccessResponse
import com.server.auditor.ssh.client.models.ThrottleResponse
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import di.AppServiceLocator.INSTANCE as ServiceLocator
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import login.LoginRequestFactory

/**
 * Creates an e-mail account on the sync API before its first login; a sign-in, or a single
 * sign-on (whose account the identity provider vouches for), goes straight on to the login.
 */
class SignUpInteractor(
    private val loginRequestFactory: LoginRequestFactory,
    private val timeProvider: TimeProvider,
    private val analyticsAgent: AvoAnalytics,
    private val callback: Callback,
) {

    interface Callback {
        fun onReset()
        fun onErrorReceived(message: String)
        fun onSignUpConfirmed()
        fun onFailure(message: String)
        fun onNetworkError()
        fun onMessageReceived(message: String)
        fun onRetryRequested()
        fun onRequestFailed(message: String)
        fun showServerError()
    }

    private val scope = CoroutineScope(Dispatchers.Main)

    fun submit(authentication: AuthenticationModel, password: ByteArray, isSignUp: Boolean) {
        // The early return skips the request entirely; returning the callback's Unit result works
        // because submit also returns Unit.
        if (!isSignUp || authentication !is EmailAuthentication) return callback.onSignUpConfirmed()
        val request = loginRequestFactory.createRegisterRequest(authentication, password)
        // The password is zeroed only after createRegisterRequest has used it; moving this line
        // above would build the request from wiped bytes.
        password.fill(0)
        scope.launch {
            try {
                val response = withContext(ServiceLocator.primaryDispatcher) {
                    ServiceLocator.syncApiClientFactory.createRegularRestApiClient().register(request)
                }
                // A successful status is confirmed without reading the body.
                if (response.isSuccessful) return@launch callback.onSignUpConfirmed()
                // The mapper's SuccessResponse kind carries a bad-request body whose errorMessage
                // is shown, or an empty string when there is none. Throttling asks for a retry,
                // and any other kind passes on the raw error body text.
                when (val reply = ApiResponseMapper.map(response)) {
                    is SuccessResponse -> callback.onMessageReceived(reply.badRequestResponse()?.errorMessage.orEmpty())
                    is ThrottleResponse -> callback.onRetryRequested()
                    else -> callback.onRequestFailed(reply.errorBody()?.string().orEmpty())
                }
            } catch (_: IOException) {
                // Only IOException is caught; other exceptions escape the launched coroutine.
                callback.onNetworkError()
            }
        }
    }
}
