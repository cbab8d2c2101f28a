package teams

import com.server.auditor.ssh.client.synchronization.api.models.ProTrialExtensionResponse
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import retrofit2.Response

/** The team trial on the sync API. */
class TeamTrialRemoteDataSource(private val restApiClientFactory: SyncRestApiClientFactory) {

    /** Asks for an extension of the team's trial; null without a signed-in account. */
    suspend fun requestExtension(): Response<ProTrialExtensionResponse>? =
        restApiClientFactory.createAuthenticatedRestApiClient()?.requestTeamTrialExtension()
}
