/*
 * Runs all syncs on one IO scope whose SupervisorJob stops a failed job from cancelling the
 * others. A bulk sync marks the sync as in progress and passes this helper to the session service
 * as its listener. The listener callbacks report whether sync is allowed, start the first full
 * sync and refresh home-screen widgets. A full sync pushes local changes, pulls the vault, stamps
 * the time and then marks the sync finished; reloadAllData removes the stamp before starting one.
 */
package com.server.auditor.ssh.client.synchronization

import account.sync.AccountSyncManager
import app.teams.TeamMembersRepository
import android.appwidget.AppWidgetManager
import android.content.Intent
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.TermiusStorage
import di.AppServiceLocator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Starts the app's syncs in the background. A bulk sync fetches the account (plan, subscriptions,
 * team, features) and stores it through the locator's session service.
 */
class SyncServiceHelper : AccountSyncManager.AccountSyncListener {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun startProfileAndBulkSync(): Job {
        val storage = TermiusStorage.getInstance()
        // Both the stored flag and the LiveData are set before the coroutine starts, so observers
        // see the sync as started at once.
        storage.insensitiveKeyValueRepository.edit().putBoolean("sync_in_progress", true).apply()
        storage.syncInProgressState.postValue(true)
        return scope.launch {
            AppServiceLocator.INSTANCE.sessionService.syncBulkAccount(this@SyncServiceHelper)
        }
    }

    /**
     * Sends the snippet packages, snippets and rules changed here (marked synced once the server
     * has stored them), then merges the vault's groups, identities and proxies from the server into
     * the database, stamps the time of the last full sync and finishes the sync. A vault that can't
     * be fetched leaves the database and the stamp as they were.
     */
    fun startFullSync(): Job = scope.launch {
        val locator = AppServiceLocator.INSTANCE
        // With no changed items nothing is sent, and a failed send marks nothing as sent.
        locator.dataSyncSource.changedItems()?.let { changes ->
            locator.apiLoader.sendVault(changes)?.let { locator.dataSyncSource.storeSent(it) }
        }
        locator.apiLoader.loadVault()?.let { bulk ->
            locator.dataSyncSource.storeVault(bulk)
            // Local time with no zone. Locale.US keeps the digits ASCII.
            val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date())
            TermiusStorage.getInstance().insensitiveKeyValueRepository.edit()
                .putString("Last Synced Time for bulk", now).apply()
        }
        // Runs even when the vault couldn't be loaded.
        locator.sessionService.markSyncFinished()
    }

    /** Fetches the team's members and stores how many there are; unless forced, once. */
    fun requestTeamMembersList(force: Boolean) {
        val repository = TermiusStorage.getInstance().insensitiveKeyValueRepository
        // For example, once a count is stored, a call with force false returns without fetching.
        if (!force && repository.contains("team_members_count")) return
        scope.launch {
            val result = AppServiceLocator.INSTANCE.teamMembersRepository.fetchTeamMembers()
            if (result is TeamMembersRepository.TeamMembersResult.Success) {
                // Stores the number of objects in the reply. A failed fetch keeps the old count.
                repository.edit().putInt("team_members_count", result.inviteResponse.objects.size).apply()
            }
        }
    }

    /** Syncs everything anew, as if never synced; with identities, their stored flag goes too. */
    fun reloadAllData(withIdentities: Boolean) {
        // Both keys are removed in one edit, which is applied before the full sync is launched.
        val editor = TermiusStorage.getInstance().insensitiveKeyValueRepository.edit().remove("Last Synced Time for bulk")
        if (withIdentities) editor.remove("was_data_shared")
        editor.apply()
        startFullSync()
    }

    /** A pro account's data syncs only while no encryption key is waiting to be entered. */
    override fun isSyncAllowed(): Boolean = !TermiusStorage.getInstance().isEncryptionKeyRequired

    override fun requestFirstSync() {
        // The returned Job isn't kept.
        startFullSync()
    }

    override fun requestUpdateHomeScreenWidget() {
        val context = TermiusApplication.getTermiusAppContext()
        // setPackage limits the widget update broadcast to this app's own receivers.
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.packageName))
    }
}
