/*
 * Requests the education offer on the dispatcher and maps HTTP statuses and network failures to
 * Result cases.
 */
package sync

import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import history.HostEditorBaseView.Result
import java.io.IOException
import java.net.ConnectException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** The account's subscription requests that the offer flow makes. */
class SyncRepository(
    private val syncApiClientFactory: SyncRestApiClientFactory,
    private val dispatcher: CoroutineDispatcher,
) {

    /** 409 means that no GitHub student account is linked yet. */
    suspend fun requestEducationOffer(): Result = withContext(dispatcher) {
        // Without an authenticated client no request is made, and the result is ServerError(401).
        val client = syncApiClientFactory.createAuthenticatedRestApiClient() ?: return@withContext Result.ServerError(401)
        try {
            val response = client.requestEducationOffer()
            when {
                response.isSuccessful -> Result.Granted
                // Any other failing code passes through as is, e.g. 500 becomes ServerError(500).
                response.code() == 409 -> Result.LinkGitHubAccountRequired
                else -> Result.ServerError(response.code())
            }
        } catch (e: ConnectException) {
            // ConnectException is an IOException, so it must be caught first to get its own
            // result.
            Result.ConnectionError(e)
        } catch (e: IOException) {
            Result.NetworkError
        }
    }
}
