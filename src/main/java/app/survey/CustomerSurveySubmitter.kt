/*
 * Submits or dismisses a customer survey synchronously and maps the repository's outcome onto a
 * SubmitResult. The repository's suspend call runs under runBlocking. The cached survey is cleared
 * after a successful submission, or before sending when dismissing. Only error results that carry
 * an exception are logged.
 */
package app.survey

import app.sync.SurveyRepository
import com.server.auditor.ssh.client.synchronization.api.models.user.CustomerSurveyAction
import kotlinx.coroutines.runBlocking
import logging.ExceptionLogger
import util.DateConverter
import util.exhaustive

class CustomerSurveySubmitter(
    private val sendCustomerSurveyDataApiRepository: SurveyRepository,
    private val customerSurveyCachedDataInteractor: SettingsSyncController,
    private val exceptionLogger: ExceptionLogger
) {
    sealed class SubmitResult {
        data object NetworkError : SubmitResult()
        data object Success : SubmitResult()
        data object Failed : SubmitResult()
    }

    fun sendSurvey(
        surveyAction: CustomerSurveyAction,
        actionId: Int?,
        timeMillis: Long,
        comment: String?
    ): SubmitResult {
        val submitResult =
            runBlocking {
                val date = DateConverter.convertTimeMillisToDate(timeMillis)
                sendCustomerSurveyDataApiRepository.submitCustomerSurvey(
                    surveyAction,
                    actionId,
                    date,
                    comment
                )
            }
        return when (submitResult) {
            SurveyRepository.SurveyResult.Success -> {
                // The cache is cleared only on Success; NetworkError, Error and Failure leave the
                // cached survey in place.
                customerSurveyCachedDataInteractor.clearCachedSurvey()
                SubmitResult.Success
            }
            SurveyRepository.SurveyResult.NetworkError -> {
                SubmitResult.NetworkError
            }
            is SurveyRepository.SurveyResult.Error -> {
                exceptionLogger.log(submitResult.exception)
                SubmitResult.Failed
            }
            SurveyRepository.SurveyResult.Failure -> {
                SubmitResult.Failed
            }
        }.exhaustive
    }

    fun dismissSurvey(timeMillis: Long): SubmitResult {
        customerSurveyCachedDataInteractor.clearCachedSurvey()
        // The cache is cleared before sending, so a dismissed survey stays cleared even if the
        // DISMISSED request then fails. No action id or comment is sent.
        return sendSurvey(CustomerSurveyAction.DISMISSED, null, timeMillis, null)
    }
}
