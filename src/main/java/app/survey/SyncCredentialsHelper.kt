package app.survey

import com.server.auditor.ssh.client.synchronization.SyncServiceHelper

/** Starts syncs after credential changes. */
class SyncCredentialsHelper(private val syncServiceHelper: SyncServiceHelper)
