/*
 * Sends a user prompt, together with OS, shell and version context, to an authenticated endpoint
 * and turns the reply into an AssistResult. The result carries either the generated command or a
 * message to show. requestCommand makes the call on the network dispatcher and handles 204 replies
 * and successful bodies itself. Every other response goes through ApiResponseMapper and
 * parseResult, which pull a server message from the error body where the response kind allows. Any
 * path without a readable message falls back to the same generic text, and requestCommand lets no
 * exception escape.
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
import com.server.auditor.ssh.client.synchronization.api.models.TerminalShellAssistBadResponse
import com.server.auditor.ssh.client.synchronization.api.models.TerminalShellAssistMeta
import com.server.auditor.ssh.client.synchronization.api.models.TerminalShellAssistRequest
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import kotlinx.coroutines.withContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher

/**
 * Requests one AI-generated command and normalizes the result for the UI.
 */
class ShellAssistRepository(
    private val apiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: ExecutorCoroutineDispatcher,
) {
    /**
     * Outcome of a Shell Assist request. [Failed] carries the server's error message when
     * one could be read, otherwise a generic "could not generate a command" message.
     */
    sealed class AssistResult {
        data class Success(val response: String) : AssistResult()

        data class Failed(val error: String) : AssistResult()
    }

    /**
     * Sends the prompt and client context (os/shell/version) and maps the
     * response into an [AssistResult]. Any HTTP/network error collapses to [AssistResult.Failed].
     */
    suspend fun requestCommand(
        prompt: String,
        os: String,
        shell: String,
        version: String,
    ): AssistResult {
        // When the factory returns no authenticated client, no request is sent and the generic
        // failure is returned at once.
        val restApiClient = apiClientFactory.createAuthenticatedRestApiClient()
            ?: return AssistResult.Failed(AI_COULD_NOT_GENERATE_COMMAND)

        return try {
            val response = withContext(networkDispatcher) {
                restApiClient.requestTerminalShellAssist(
                    terminalShellAssistRequest = TerminalShellAssistRequest(
                        message = prompt,
                        meta = TerminalShellAssistMeta(OS = os, shell = shell, version = version),
                    ),
                )
            }
            val body = response.body()
            when {
                // The 204 check must come before the success check, because a 204 also counts as
                // successful. A 204 therefore yields the generic failure whatever body was read.
                response.code() == HTTP_NO_CONTENT -> AssistResult.Failed(AI_COULD_NOT_GENERATE_COMMAND)
                // Only the body's result field is passed on to the caller.
                response.isSuccessful && body != null -> AssistResult.Success(body.result)
                else -> parseResult(ApiResponseMapper.map(response))
            }
        } catch (exception: Exception) {
            AssistResult.Failed(AI_COULD_NOT_GENERATE_COMMAND)
        }
    }

    /**
     * Chooses the message by the kind of response the mapper produced. Throttled responses use
     * their own message. API and client errors decode a CommonApiErrorResponse from the error
     * body. HTTP and other errors go straight to the generic text. A SuccessResponse is treated as
     * a rejected prompt and handed to parseBadRequest.
     */
    private fun parseResult(result: ApiResponse): AssistResult =
        when (result) {
            is SuccessResponse -> parseBadRequest(result)

            is ThrottleResponse -> AssistResult.Failed(
                result.message ?: AI_COULD_NOT_GENERATE_COMMAND
            )

            is ApiErrorResponse, is ClientErrorResponse -> {
                // A missing error body is decoded as an empty string. Decode errors of type
                // IllegalArgumentException, which includes kotlinx.serialization's
                // SerializationException, become null instead of propagating.
                val body = try {
                    ServiceLocator.lenientJson.decodeFromString(
                        deserializer = CommonApiErrorResponse.serializer(),
                        string = result.errorBody()?.string().orEmpty(),
                    )
                } catch (exception: IllegalArgumentException) {
                    null
                }
                // A null body or a null errorMessage falls back to the generic message.
                body?.errorMessage?.let(AssistResult::Failed)
                    ?: AssistResult.Failed(AI_COULD_NOT_GENERATE_COMMAND)
            }

            is HttpErrorResponse, is OtherResponse -> AssistResult.Failed(AI_COULD_NOT_GENERATE_COMMAND)
        }

    /**
     * Decodes the error body as a TerminalShellAssistBadResponse, using the same null-on-failure
     * handling as parseResult, to show why the prompt was rejected.
     */
    private fun parseBadRequest(result: SuccessResponse): AssistResult {
        val errorBody = try {
            ServiceLocator.lenientJson.decodeFromString(
                deserializer = TerminalShellAssistBadResponse.serializer(),
                string = result.errorBody()?.string().orEmpty(),
            )
        } catch (exception: IllegalArgumentException) {
            null
        }
        // Only the first entry of promptErrors is shown. An undecodable body, or a list that is
        // null or empty, yields the generic message.
        return errorBody?.promptErrors?.firstOrNull()
            ?.let(AssistResult::Failed)
            ?: AssistResult.Failed(AI_COULD_NOT_GENERATE_COMMAND)
    }

    companion object {
        private const val HTTP_NO_CONTENT = 204
        /**
         * Shared fallback text for every failure that carries no readable server message.
         */
        private const val AI_COULD_NOT_GENERATE_COMMAND = "AI could not generate a command."
    }
}
