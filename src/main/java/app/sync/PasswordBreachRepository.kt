/*
 * Runs a password breach check through a REST client created fresh on each call and moves the
 * request onto the injected network dispatcher. Every outcome is folded into a BreachResult, so
 * callers never receive an exception. Success holds the raw response body as a string. The other
 * results separate an unsuccessful or empty reply, an IOException, and any other exception.
 */
package app.sync

import com.server.auditor.ssh.client.synchronization.retrofit.PasswordBreachApiClientFactory
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineDispatcher
import java.io.IOException

class PasswordBreachRepository(
    private val breachApiClientFactory: PasswordBreachApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
) {
    /**
     * Outcome of a breach check.
     */
    sealed class BreachResult {
        data class Success(
            val breachedHashes: String,
        ) : BreachResult()

        data object Failed : BreachResult()

        data object NetworkError : BreachResult()

        data class Error(
            val exception: Exception,
        ) : BreachResult()
    }

    suspend fun checkPasswordBreach(password: String): BreachResult {
        val breachApiClient = breachApiClientFactory.createRegularRestApiClient()

        return try {
            val response =
                withContext(networkDispatcher) {
                    breachApiClient.requestPasswordBreachCheck(password)
                }

            val body = response.body()
            // A successful status with a null body counts as Failed, not Success.
            if (response.isSuccessful && body != null) {
                BreachResult.Success(body)
            } else {
                BreachResult.Failed
            }
        } catch (io: IOException) {
            // Network failures: the check simply cannot run (offline / API down).
            BreachResult.NetworkError
        } catch (exception: Exception) {
            // IOException is caught first, so only exceptions of other types reach this branch.
            BreachResult.Error(exception)
        }
    }
}
