package history

import subscription.SyncRequestHandler
import subscription.SyncRequestHandler.SyncResult
import sync.SyncRepository

/** Asks the API for the introductory offer's free trial; the API grants it to an eligible account. */
class IntroductoryOfferInteractor(private val syncRequestHandler: SyncRequestHandler) {

    enum class Result { Granted, NotEligible, Error, NetworkError }

    suspend fun fetchOffer(): Result = when (syncRequestHandler.sync()) {
        SyncResult.Success -> Result.Granted
        SyncResult.RestrictedError -> Result.NotEligible
        SyncResult.NetworkError -> Result.NetworkError
        SyncResult.UnknownError, is SyncResult.Error -> Result.Error
    }
}

/** The free trial that the student page offers instead of the education offer. */
class FreeTrialUseCase(private val syncRequestHandler: SyncRequestHandler) {

    enum class Result { Granted, Rejected, ServerError, NetworkError }

    suspend fun execute(): Result = when (syncRequestHandler.sync()) {
        SyncResult.Success -> Result.Granted
        SyncResult.RestrictedError -> Result.Rejected
        SyncResult.NetworkError -> Result.NetworkError
        SyncResult.UnknownError, is SyncResult.Error -> Result.ServerError
    }
}

/** The education offer: granted to an account whose linked GitHub account is a student's. */
class HostEditorBaseView(private val syncRepository: SyncRepository) {

    sealed class Result {
        data object Granted : Result()
        data object LinkGitHubAccountRequired : Result()
        data class ServerError(val code: Int) : Result()
        data object NetworkError : Result()
        data class ConnectionError(val exception: Exception) : Result()
    }

    suspend fun execute(): Result = syncRepository.requestEducationOffer()
}
