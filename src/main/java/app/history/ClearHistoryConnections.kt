/*
 * Clears connection history remotely by first reading the last deleted item id, then passing it to
 * the clearer and turning the clearer's result into this class's own ClearResult. The lookup has
 * to finish before the clear call, because its value is sent with that call.
 */
package app.history

import app.sync.HistoryClearer
import kotlinx.coroutines.coroutineScope

class ClearHistoryConnections(
    private val clearHistoryConnectionsApiRepository: HistoryClearer,
    private val historyDeletedItemLastIdInteractor: HistoryDeletedItemLastIdInteractor
) {

    sealed class ClearResult {
        /**
         * Holds the removed connection ids and the new last deleted id, which may be null, both
         * taken unchanged from the clearer's success.
         */
        data class Success(
            val deleteHistoryConnectionIds: List<Long>,
            val deletedItemLastId: Long?
        ) : ClearResult()

        data class NotPermitted(val errorMessage: String?) : ClearResult()
        data class Throttled(val seconds: Int) : ClearResult()
        data class Unauthenticated(val errorMessage: String?) : ClearResult()
        data object Failed : ClearResult()
        data class Error(val exception: Exception) : ClearResult()
    }

    /**
     * The two suspending calls run in sequence; an exception thrown by either one propagates to
     * the caller instead of becoming Error.
     */
    suspend fun clearHistoryConnections(): ClearResult = coroutineScope {
        val lastId = historyDeletedItemLastIdInteractor.getDeletedItemLastId()
        // Failed, NetworkError and UnknownError all become the same Failed value, so callers
        // cannot tell those cases apart.
        when (val result = clearHistoryConnectionsApiRepository.clearHistory(lastId = lastId)) {
            is HistoryClearer.ClearHistoryResult.Success ->
                ClearResult.Success(result.deleteHistoryConnectionIds, result.deletedItemLastId)

            is HistoryClearer.ClearHistoryResult.NotPermitted ->
                ClearResult.NotPermitted(result.errorMessage)

            is HistoryClearer.ClearHistoryResult.ThrottledError ->
                ClearResult.Throttled(result.seconds)

            is HistoryClearer.ClearHistoryResult.UnauthenticatedError ->
                ClearResult.Unauthenticated(result.error)

            // Network and unknown errors are reported as a plain failure
            is HistoryClearer.ClearHistoryResult.Failed,
            HistoryClearer.ClearHistoryResult.NetworkError,
            HistoryClearer.ClearHistoryResult.UnknownError ->
                ClearResult.Failed

            is HistoryClearer.ClearHistoryResult.Error ->
                ClearResult.Error(result.exception)
        }
    }
}
