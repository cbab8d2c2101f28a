package app.sync

import app.util.formatDate
import com.server.auditor.ssh.client.synchronization.api.models.user.CustomerSurveyAction
import com.server.auditor.ssh.client.synchronization.api.models.user.CustomerSurveyPayload
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import java.io.IOException
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Repository for submitting customer-survey interaction data to the sync backend. Runs on [networkDispatcher].
 */
class SurveyRepository(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
) {

    /**
     * Error carries an unexpected exception, Failure covers a missing client or a non-2xx reply,
     * and NetworkError covers an IOException.
     */
    sealed class SurveyResult {
        data class Error(val exception: Exception) : SurveyResult()
        object Failure : SurveyResult()
        object NetworkError : SurveyResult()
        object Success : SurveyResult()
    }

    /**
     * Submits a survey interaction event to the backend.
     *
     * @param action the interaction type
     * @param voteValue the vote value, if any
     * @param surveyStartedAt when the survey started
     * @param surveyVariant the survey variant identifier
     */
    suspend fun submitCustomerSurvey(
        action: CustomerSurveyAction,
        voteValue: Int?,
        surveyStartedAt: Date?,
        surveyVariant: String?,
    ): SurveyResult {
        // With no authenticated client nothing is sent and the caller gets Failure, not an error.
        val apiClient = restApiClientFactory.createAuthenticatedRestApiClient()
            ?: return SurveyResult.Failure

        return try {
            val payload = CustomerSurveyPayload(
                action = action,
                voteValue = voteValue,
                surveyStartedAt = surveyStartedAt.formatDate(),
                surveyVariant = surveyVariant,
            )
            // Only the HTTP call moves to networkDispatcher; building the payload runs on the
            // caller's context.
            val response = withContext(networkDispatcher) {
                apiClient.postCustomerSurveyInteractionData(payload)
            }
            if (response.isSuccessful) SurveyResult.Success else SurveyResult.Failure
        } catch (e: IOException) {
            SurveyResult.NetworkError
        } catch (e: Exception) {
            SurveyResult.Error(e)
        }
    }
}
