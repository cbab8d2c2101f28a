/*
 * Fetches the vault list from the sync API and turns every outcome into one VaultResult, so
 * callers get a value instead of an exception. fetchVaults builds an authenticated client and runs
 * the request on the network dispatcher. It returns Success only for a successful response that
 * has a body. Other responses go through ApiResponseMapper and then toResult, which pulls out a
 * server error message when one can be read. I/O failures become NetworkError, and any other
 * exception is wrapped in Error.
 */
package app.sync

import di.AppServiceLocator.INSTANCE as ServiceLocator
import com.server.auditor.ssh.client.models.ApiResponse
import com.server.auditor.ssh.client.models.ApiResponseMapper
import com.server.auditor.ssh.client.models.ApiErrorResponse
import com.server.auditor.ssh.client.models.ClientErrorResponse
import com.server.auditor.ssh.client.models.HttpErrorResponse
import com.server.auditor.ssh.client.models.OtherResponse
import com.server.auditor.ssh.client.models.SuccessResponse
import com.server.auditor.ssh.client.models.ThrottleResponse
import com.server.auditor.ssh.client.synchronization.api.models.CommonApiErrorResponse
import com.server.auditor.ssh.client.synchronization.api.models.CommonBadRequestResponse
import com.server.auditor.ssh.client.synchronization.api.models.VaultModel
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class VaultRemoteDataSource(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
) {

    /**
     * Failed carries a message sent by the server, while UnknownError covers a missing client and
     * responses with no readable message.
     */
    sealed class VaultResult {
        data class Success(val vaultModels: List<VaultModel>) : VaultResult()
        data class Error(val exception: Exception) : VaultResult()
        data class Failed(val message: String) : VaultResult()
        data object UnknownError : VaultResult()
        data object NetworkError : VaultResult()
    }

    suspend fun fetchVaults(): VaultResult {
        // With no client, the call returns UnknownError before any request is sent.
        val restApiClient = restApiClientFactory.createAuthenticatedRestApiClient()
            ?: return VaultResult.UnknownError
        return try {
            val response = withContext(networkDispatcher) {
                restApiClient.requestVaultsList()
            }
            val body = response.body()
            // A successful status with a null body is not treated as success and falls through to
            // the mapper.
            if (response.isSuccessful && body != null) {
                VaultResult.Success(body.objects)
            } else {
                ApiResponseMapper.map(response).toResult()
            }
        } catch (_: IOException) {
            VaultResult.NetworkError
        } catch (exception: Exception) {
            VaultResult.Error(exception)
        }
    }

    private fun ApiResponse.toResult(): VaultResult =
        when (this) {
            is SuccessResponse -> {
                // Only a bad-request error message produces Failed, and without one the result is
                // UnknownError.
                this
                    .badRequestResponse()
                    ?.errorMessage
                    ?.let { VaultResult.Failed(it) }
                    ?: VaultResult.UnknownError
            }
            is ClientErrorResponse,
            is ApiErrorResponse,
            -> {
                // Decoding failures from kotlinx serialization are subclasses of
                // IllegalArgumentException, so a body that cannot be decoded becomes null here.
                val errorResponse = try {
                    ServiceLocator.lenientJson.decodeFromString(
                        CommonApiErrorResponse.serializer(),
                        errorBody()?.string().orEmpty(),
                    )
                } catch (_: IllegalArgumentException) {
                    null
                }
                // A decoded body without an error message still yields UnknownError.
                errorResponse?.errorMessage?.let(VaultResult::Failed) ?: VaultResult.UnknownError
            }
            is HttpErrorResponse,
            is ThrottleResponse,
            is OtherResponse,
            -> VaultResult.UnknownError
        }
}
