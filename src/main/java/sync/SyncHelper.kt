/*
 * Always starts the profile and bulk sync first, then the full sync only when requested.
 */
package sync

import com.server.auditor.ssh.client.synchronization.SyncServiceHelper

/** Asks the sync service for a sync of the signed-in account. */
class SyncHelper(private val syncServiceHelper: SyncServiceHelper) {

    /** The profile and bulk account sync; [fullSync] goes on to the vault's data right away. */
    fun requestSync(fullSync: Boolean) {
        syncServiceHelper.startProfileAndBulkSync()
        if (fullSync) syncServiceHelper.startFullSync()
    }
}
