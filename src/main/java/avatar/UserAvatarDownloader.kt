/*
 * download runs entirely on the network dispatcher, including building the authenticated client,
 * and returns the body's bytes only for a successful reply.
 */
package avatar

import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Fetches a team member's avatar image from the sync API. */
class UserAvatarDownloader(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
) {
    /** The image's bytes; null when the member has none or it can't be fetched. */
    suspend fun download(userId: Long): ByteArray? = withContext(networkDispatcher) {
        try {
            val response = restApiClientFactory.createAuthenticatedRestApiClient()?.requestUserAvatar(userId)
            // A missing client, an unsuccessful status and a null body all give null; a successful
            // body is read fully into memory.
            response?.body()?.takeIf { response.isSuccessful }?.bytes()
        } catch (e: IOException) {
            // Only I/O failures are turned into null; other exceptions reach the caller.
            null
        }
    }
}
