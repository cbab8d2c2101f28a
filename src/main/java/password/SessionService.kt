/*
 * Fetches the bulk account and passes a success to the account sync manager. Any other outcome
 * finishes the sync at once and becomes a numeric code for the caller to check.
 */
package password

import account.sync.AccountSyncManager
import account.sync.BulkAccountFetcher
import account.sync.BulkAccountFetcher.FetchResult

/**
 * The signed-in session's account sync: fetches the bulk account and hands it to the account sync
 * manager, which stores it.
 */
class SessionService(
    private val bulkAccountFetcher: BulkAccountFetcher,
    private val accountSyncManager: AccountSyncManager,
    private val hostSyncManager: HostSyncManager,
) {

    /**
     * Returns the account sync manager's code (200, 401 or 0; -1 on an I/O failure while
     * storing). A fetch that fails returns 401 when the server refused the key, -1 without a
     * network and 0 otherwise; the sync is then marked finished.
     */
    suspend fun syncBulkAccount(listener: AccountSyncManager.AccountSyncListener): Int {
        val result = bulkAccountFetcher.fetchBulkAccount()
        // Only a success reaches the sync manager, so the listener is used only on that path.
        if (result is FetchResult.Success) {
            return accountSyncManager.syncBulkAccount(result.bulkAccountResponse, listener)
        }
        // The sync is marked finished on every failed fetch before the code is returned.
        accountSyncManager.markSyncFinished()
        return when (result) {
            FetchResult.Unauthorized -> 401
            FetchResult.NetworkError -> -1
            else -> 0
        }
    }

    /**
     * Lets callers end the sync without fetching anything.
     */
    fun markSyncFinished() = accountSyncManager.markSyncFinished()
}
