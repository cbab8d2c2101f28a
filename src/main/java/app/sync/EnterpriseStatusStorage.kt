/*
 * Keeps two enterprise flags in a key-value repository: whether a bulk sync has happened, judged
 * by a stored last bulk sync time, and whether the introduction was dismissed. The bulk check runs
 * on the injected IO dispatcher and has a blocking wrapper for callers outside coroutines.
 */
package app.sync

import app.di.KeyValueRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class EnterpriseStatusStorage(
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val ioDispatcher: CoroutineDispatcher,
) {

    // True while no last bulk sync time has been stored.
    suspend fun isFirstBulkSync(): Boolean = withContext(ioDispatcher) {
        // The elvis makes a null result count as a first sync as well as an empty stored string.
        insensitiveKeyValueRepository.getString(LAST_SYNCED_TIME_FOR_BULK_KEY, "")?.isEmpty() ?: true
    }

    /**
     * This blocks the calling thread until the IO dispatcher read finishes.
     */
    fun isFirstBulkSyncBlocking(): Boolean = runBlocking {
        isFirstBulkSync()
    }

    /** True once the user dismissed the enterprise introduction. */
    fun isIntroductionDismissed(): Boolean = insensitiveKeyValueRepository.getBoolean(INTRODUCTION_DISMISSED_KEY, false)

    fun setIntroductionDismissed() {
        // This only ever writes true, and no method here clears the flag.
        insensitiveKeyValueRepository.edit().putBoolean(INTRODUCTION_DISMISSED_KEY, true).apply()
    }

    companion object {
        private const val LAST_SYNCED_TIME_FOR_BULK_KEY = "Last Synced Time for bulk"
        private const val INTRODUCTION_DISMISSED_KEY = "enterprise_introduction_dismissed"
    }
}
