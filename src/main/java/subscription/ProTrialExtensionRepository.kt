/*
 * Asks the server to extend a Pro trial and turns every outcome into an ExtensionResult instead of
 * throwing. The request runs on the service locator's primary dispatcher, and only a successful
 * response with a body becomes Success carrying validUntil. Any other response goes through
 * ApiResponseMapper and then toExtensionResult, which picks out a server error message where one
 * can be read. I/O failures become NetworkError and any other exception becomes Error.
 */
package subscription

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
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import java.io.IOException
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString

class ProTrialExtensionRepository(private val restApiClientFactory: SyncRestApiClientFactory) {
  sealed class ExtensionResult {
    data class Success(val validUntil: String) : ExtensionResult()
    data class Failed(val message: String) : ExtensionResult()
    data object NotAllowed : ExtensionResult()
    data object NetworkError : ExtensionResult()
    data object UnknownError : ExtensionResult()
    data class Error(val exception: Exception) : ExtensionResult()
  }

  suspend fun requestProTrialExtension(): ExtensionResult {
    // When the factory cannot provide an authenticated client, UnknownError is returned without
    // sending any request.
    val restApiClient = restApiClientFactory.createAuthenticatedRestApiClient()
      ?: return ExtensionResult.UnknownError
    return try {
      val response = withContext(ServiceLocator.primaryDispatcher) {
        restApiClient.requestProTrialExtension()
      }
      val body = response.body()
      // A successful status with a null body is not counted as success and is passed on to the
      // mapper.
      if (response.isSuccessful && body != null) {
        ExtensionResult.Success(body.validUntil)
      } else {
        ApiResponseMapper.map(response).toExtensionResult()
      }
    } catch (e: IOException) {
      ExtensionResult.NetworkError
    } catch (e: Exception) {
      ExtensionResult.Error(e)
    }
  }

  private fun ApiResponse.toExtensionResult(): ExtensionResult {
    // Having no else branch, this when must cover every ApiResponse subtype; client errors map to
    // NotAllowed, HTTP and other errors to UnknownError.
    return when (this) {
      is SuccessResponse -> {
        // A mapped success that reached here carries no usable body, so a bad-request error
        // message, if present, becomes Failed and anything else becomes UnknownError.
        val badRequest = badRequestResponse()
        badRequest?.errorMessage?.let { ExtensionResult.Failed(it) } ?: ExtensionResult.UnknownError
      }
      is ThrottleResponse -> {
        message?.let { ExtensionResult.Failed(it) } ?: ExtensionResult.UnknownError
      }
      is ApiErrorResponse -> {
        // The error body is decoded with the lenient Json instance; kotlinx serialization failures
        // extend IllegalArgumentException, so malformed JSON gives null and ends in UnknownError.
        val errorBody = try {
          val lenientJson = ServiceLocator.lenientJson
          val errorJson = (errorBody()?.string() ?: "")
          lenientJson.decodeFromString<CommonApiErrorResponse>(errorJson)
        } catch (exception: IllegalArgumentException) {
          null
        }
        errorBody?.errorMessage?.let { ExtensionResult.Failed(it) } ?: ExtensionResult.UnknownError
      }
      is ClientErrorResponse -> ExtensionResult.NotAllowed
      is HttpErrorResponse, is OtherResponse -> ExtensionResult.UnknownError
    }
  }
}
