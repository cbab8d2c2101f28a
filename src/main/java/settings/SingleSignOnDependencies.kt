package settings

import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import kotlinx.coroutines.CoroutineDispatcher

/** What the single sign-on use case reaches the sync API with. */
class SingleSignOnDependencies(
    val apiClientFactory: SyncRestApiClientFactory,
    val primaryDispatcher: CoroutineDispatcher,
)
