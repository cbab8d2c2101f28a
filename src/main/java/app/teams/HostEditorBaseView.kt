/*
 * Both public calls share call, which builds an authenticated REST client, runs one request on the
 * network dispatcher and returns the body only for a successful status. A missing client, an
 * unsuccessful reply and an IOException all collapse to null, so callers cannot tell them apart.
 */
package app.teams

import com.server.auditor.ssh.client.synchronization.api.models.user.CreateATeamRequest
import com.server.auditor.ssh.client.synchronization.api.models.user.CreateATeamResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.TrialResponse
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import kotlinx.coroutines.withContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import retrofit2.Response
import java.io.IOException

/** Creates the account's team and starts its trial through the sync REST client. */
class HostEditorBaseView(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: ExecutorCoroutineDispatcher,
) {

    /** The created team, or null when the API refused it or couldn't be reached. */
    suspend fun createTeam(name: String): CreateATeamResponse? = call { it.createTeam(CreateATeamRequest(name)) }

    /** The started trial, or null when the API refused it or couldn't be reached. */
    suspend fun startTeamTrial(): TrialResponse? = call { it.startTeamTrial() }

    private suspend fun <T> call(request: suspend (SyncRestInterface) -> Response<T>): T? {
        val client = restApiClientFactory.createAuthenticatedRestApiClient() ?: return null
        return try {
            // takeIf drops unsuccessful replies before the body is read, so an error reply's
            // payload is never returned. A successful reply without a body also gives null.
            withContext(networkDispatcher) { request(client) }.takeIf { it.isSuccessful }?.body()
        } catch (e: IOException) {
            // Only IOException is caught; any other exception from the request reaches the caller.
            null
        }
    }
}
