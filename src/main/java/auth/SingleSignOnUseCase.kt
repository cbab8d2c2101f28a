/*
 * signIn sends a Firebase token to the sync API on the primary dispatcher and learns whether its
 * account is registered. A blank token returns Cancelled without any request. A successful reply
 * with a body gives Success or NeedsConfirmation. Otherwise a mapped SuccessResponse gives Failure
 * with its bad-request message, and any other reply gives Error with the decoded server message.
 * An IOException becomes Error with the exception's message.
 */
package auth

import com.server.auditor.ssh.client.models.ApiResponseMapper
import com.server.auditor.ssh.client.models.SuccessResponse
import com.server.auditor.ssh.client.synchronization.api.models.CommonApiErrorResponse
import com.server.auditor.ssh.client.synchronization.api.models.FirebaseSignOnRequest
import di.AppServiceLocator.INSTANCE as ServiceLocator
import java.io.IOException
import kotlinx.coroutines.withContext
import settings.SingleSignOnDependencies

/** Signs on with a Firebase identity provider's token: the sync API tells whether its account exists. */
class SingleSignOnUseCase(private val dependencies: SingleSignOnDependencies) {

    sealed class Result {
        data object Success : Result()
        /** A new account: it is made once the user confirms. */
        data object NeedsConfirmation : Result()
        data class Failure(val message: String) : Result()
        data class Error(val message: String) : Result()
        data object Cancelled : Result()
    }

    suspend fun signIn(firebaseToken: String): Result {
        // Blank covers both empty and whitespace-only tokens, for example a single space.
        if (firebaseToken.isBlank()) return Result.Cancelled
        return try {
            val response = withContext(dependencies.primaryDispatcher) {
                dependencies.apiClientFactory.createRegularRestApiClient().signOnWithFirebase(FirebaseSignOnRequest(firebaseToken))
            }
            val body = response.body()
            when {
                // A successful status without a body is not a success and falls through to the
                // mapper.
                response.isSuccessful && body != null -> if (body.isRegistered) Result.Success else Result.NeedsConfirmation
                else -> when (val reply = ApiResponseMapper.map(response)) {
                    is SuccessResponse -> Result.Failure(reply.badRequestResponse()?.errorMessage.orEmpty())
                    else -> Result.Error(try {
                        // A body that is not error JSON throws IllegalArgumentException, which
                        // leaves Error with an empty message, as a missing errorMessage also does.
                        ServiceLocator.lenientJson.decodeFromString(CommonApiErrorResponse.serializer(), reply.errorBody()?.string().orEmpty()).errorMessage
                    } catch (e: IllegalArgumentException) {
                        null
                    }.orEmpty())
                }
            }
        } catch (e: IOException) {
            // Only IOException is caught; other exceptions reach the caller.
            Result.Error(e.message.orEmpty())
        }
    }
}
