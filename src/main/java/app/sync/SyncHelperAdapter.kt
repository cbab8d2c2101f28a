package app.sync

import com.server.auditor.ssh.client.synchronization.SyncServiceHelper

/** The sync service helper as the sync service facade uses it. */
class SyncHelperAdapter(private val syncServiceHelper: SyncServiceHelper)
