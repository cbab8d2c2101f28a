/*
 * Checks one e-mail with the sync API on the network dispatcher, and turns the answer into true,
 * false or null.
 */
package enterprisestatus

import com.server.auditor.ssh.client.synchronization.api.models.EmailStatusRequest
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Asks the sync API whether an e-mail's domain belongs to an enterprise that signs in through SSO. */
class EnterpriseStatusRepository(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
) {

    /** True for an SSO domain, false otherwise (or when the server doesn't say), null without a network. */
    suspend fun isSingleSignOnRequired(email: String): Boolean? = try {
        val response = withContext(networkDispatcher) {
            // A fresh regular client is made for each check.
            restApiClientFactory.createRegularRestApiClient().requestEnterpriseStatus(EmailStatusRequest(email))
        }
        // A missing body or a missing ssoRequired both give false. Only IOException becomes null;
        // other exceptions reach the caller.
        response.body()?.ssoRequired == true
    } catch (_: IOException) {
        null
    }
}
