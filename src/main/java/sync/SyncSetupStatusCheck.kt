/*
 * Ready means the bulk sync time key exists at all; its value is never read.
 */
package sync

import stats.AnalyticsStore

/** Tells whether the signed-in account is ready for vault set-up: its data has synced once. */
class SyncSetupStatusCheck(private val analyticsStore: AnalyticsStore) {

    fun isAccountReady(): Boolean = analyticsStore.getPreferences().contains("Last Synced Time for bulk")
}
