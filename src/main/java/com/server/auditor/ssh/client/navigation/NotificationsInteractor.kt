/*
 * Publishes the drawer's notification state as LiveData. refreshNotifications reads the stored
 * account full name and posts it, and observers of getNotificationsLiveData receive it. Until the
 * first refresh, the LiveData holds no value.
 */
package com.server.auditor.ssh.client.navigation

import account.sync.ApiLoader
import account.sync.BulkAccountFetcher
import account.sync.ConnectivityChecker
import account.sync.LocalDataLoader
import account.sync.TagRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.app.TermiusStorage

/** What the drawer's bell and account header show. */
data class NotificationsState(val accountName: String)

/** Keeps the drawer's notification state in step with the stored account. */
class NotificationsInteractor(
    private val localDataLoader: LocalDataLoader,
    private val apiLoader: ApiLoader,
    private val connectivityChecker: ConnectivityChecker,
    private val tagRepository: TagRepository,
    private val analytics: AvoAnalytics,
    private val bulkAccountFetcher: BulkAccountFetcher,
    private val termiusStorage: TermiusStorage,
) {

    private val notifications = MutableLiveData<NotificationsState>()

    fun getNotificationsLiveData(): LiveData<NotificationsState> = notifications

    fun refreshNotifications() {
        val accountName = termiusStorage.insensitiveKeyValueRepository.getString("KEY_ACCOUNT_FULL_NAME", "")
        // Uses postValue rather than setValue, so this may be called from any thread; several
        // posts made before the main thread runs deliver only the last one.
        notifications.postValue(NotificationsState(accountName))
    }
}
