/*
 * Translates the repository's key-access outcome into a smaller sealed result for callers, logging
 * the exception when the call fails. The repository's Unknown and Failed both become Failed, and
 * Restricted drops any payload it carries.
 */
package app.history

import logging.ExceptionLogger
import app.sync.KeyAccessRepository
import kotlinx.coroutines.coroutineScope

class KeyAccessUseCase(private val repository: KeyAccessRepository) {
    suspend fun fetchKeyAccess() = coroutineScope {
        when (val result = repository.getKeyAccess()) {
            KeyAccessRepository.KeyAccessResult.Success -> KeyAccessResult.Success
            is KeyAccessRepository.KeyAccessResult.Failed -> {
                ExceptionLogger.e(result.exception)
                KeyAccessResult.Failed
            }

            KeyAccessRepository.KeyAccessResult.NetworkError -> KeyAccessResult.NetworkError
            is KeyAccessRepository.KeyAccessResult.Restricted -> KeyAccessResult.Restricted
            // Unknown has no case of its own here, so callers cannot tell it apart from a logged
            // failure.
            KeyAccessRepository.KeyAccessResult.Unknown -> KeyAccessResult.Failed
        }
    }

    sealed class KeyAccessResult {
        data object Success : KeyAccessResult()
        data object Restricted : KeyAccessResult()
        data object NetworkError : KeyAccessResult()
        data object Failed : KeyAccessResult()
    }
}
