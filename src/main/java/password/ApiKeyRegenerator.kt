/*
 * Asks the regeneration repository for new salts, blocking the calling thread until it answers,
 * and turns the outcome into an integer status. HTTP errors return their code, Unauthorized
 * returns 401, and Unknown returns 0. Failure rethrows its exception and NetworkError throws
 * IOException.
 */
package password

import account.sync.CredentialStore
import kotlinx.coroutines.runBlocking
import app.settings.ShareSyncManager
import java.io.IOException

class ApiKeyRegenerator(
    private val cryptoRegenerateApiRepository: ShareSyncManager,
    private val appApiKeyRepository: CredentialStore
) {

    fun regenerateApiKey(): Int {
        // runBlocking holds the calling thread until regenerate() completes.
        return runBlocking {
            when (val result = cryptoRegenerateApiRepository.regenerate()) {
                is ShareSyncManager.RegenerateResult.HttpError -> result.code
                is ShareSyncManager.RegenerateResult.Failure -> throw result.exception
                ShareSyncManager.RegenerateResult.NetworkError -> throw IOException()
                is ShareSyncManager.RegenerateResult.Success -> {
                    // The new salts are copied only onto an already stored key and then saved,
                    // which returns 200; with no stored key nothing is written and the result is
                    // 0.
                    appApiKeyRepository.getApiKey()?.run {
                        salt = result.salt
                        hmacSalt = result.hmacSalt
                        appApiKeyRepository.saveApiKey(this)
                        200
                    } ?: 0
                }
                ShareSyncManager.RegenerateResult.Unauthorized -> 401
                ShareSyncManager.RegenerateResult.Unknown -> 0
            }
        }
    }
}
