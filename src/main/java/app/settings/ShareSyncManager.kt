package app.settings

import com.server.auditor.ssh.client.models.ApiErrorResponse
import com.server.auditor.ssh.client.models.ApiResponseMapper
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Asks the sync API for new salts of the account's API key. */
class ShareSyncManager(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
) {

    sealed class RegenerateResult {
        data class Success(val salt: String, val hmacSalt: String) : RegenerateResult()
        data class HttpError(val code: Int) : RegenerateResult()
        data class Failure(val exception: Exception) : RegenerateResult()
        data object NetworkError : RegenerateResult()
        data object Unauthorized : RegenerateResult()
        data object Unknown : RegenerateResult()
    }

    suspend fun regenerate(): RegenerateResult {
        val client = restApiClientFactory.createAuthenticatedRestApiClient() ?: return RegenerateResult.Unknown
        return try {
            val response = withContext(networkDispatcher) { client.regenerateApiKeySalts() }
            val body = response.body()
            when {
                response.isSuccessful && body != null -> RegenerateResult.Success(body.salt, body.hmacSalt)
                ApiResponseMapper.map(response) is ApiErrorResponse -> RegenerateResult.Unauthorized
                else -> RegenerateResult.HttpError(response.code())
            }
        } catch (e: IOException) {
            RegenerateResult.NetworkError
        } catch (e: Exception) {
            RegenerateResult.Failure(e)
        }
    }
}
