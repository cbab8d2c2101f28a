/*
 * Polls the team trial status endpoint up to ATTEMPTS times, POLL_MILLIS apart, reusing one
 * request built from the team id before the loop. The first status found in ACTIVE returns
 * Success. A missing client or any unsuccessful reply ends at once with NotActivated, and an
 * IOException on any attempt ends with NetworkError.
 */
package app.teams

import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import gg.TrialRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import java.io.IOException

/** Waits until the API reports a team's trial active. */
class TrialInteractor(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: ExecutorCoroutineDispatcher,
    private val requestBuilder: TrialRequest.Builder,
) {

    sealed class ActivationResult {
        object Success : ActivationResult()
        object NotActivated : ActivationResult()
        object NetworkError : ActivationResult()
    }

    suspend fun awaitActivation(teamId: Int): ActivationResult {
        val client = restApiClientFactory.createAuthenticatedRestApiClient() ?: return ActivationResult.NotActivated
        val request = requestBuilder.teamId(teamId).build()
        repeat(ATTEMPTS) { attempt ->
            val response = try {
                withContext(networkDispatcher) { client.requestTeamTrialStatus(request) }
            } catch (e: IOException) {
                return ActivationResult.NetworkError
            }
            if (!response.isSuccessful) return ActivationResult.NotActivated
            // A null body or status is not in ACTIVE, so it counts as not active yet and polling
            // goes on.
            if (response.body()?.status in ACTIVE) return ActivationResult.Success
            // There is no delay after the last attempt, so with 10 attempts at 1000 ms the
            // sleeping totals at most 9 seconds, plus the request times.
            if (attempt < ATTEMPTS - 1) delay(POLL_MILLIS)
        }
        // Reached only when all ten replies succeeded but none reported an active status.
        return ActivationResult.NotActivated
    }

    private companion object {
        const val ATTEMPTS = 10
        const val POLL_MILLIS = 1000L
        val ACTIVE = setOf("trialing", "active")
    }
}
