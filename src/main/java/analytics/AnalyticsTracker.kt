/*
 * A single shared instance records sync onboarding steps through the shared AvoAnalytics. For
 * example, trackSyncSetupState(true) is stored as "Sync Onboarding Secure Sync On".
 * getSyncOnboarding builds a new SyncOnboarding on each call, but every one writes to the same
 * AvoAnalytics.
 */
package analytics

import app.analytics.AvoAnalytics

/** The app's tracker of session analytics. */
class AnalyticsTracker private constructor() {

    private val avo = AvoAnalytics.getInstance()

    fun trackSyncSetupState(enabled: Boolean) = avo.trackSyncOnboarding("Secure Sync ${if (enabled) "On" else "Off"}")

    fun trackVaultSync() = avo.trackSyncOnboarding("Vault Sync")

    /** The steps of the back-up & sync onboarding. */
    class SyncOnboarding internal constructor(private val avo: AvoAnalytics) {
        fun init() = avo.trackSyncOnboarding("Shown")
        fun startBackup() = avo.trackSyncOnboarding("Backup Started")
        fun startSync() = avo.trackSyncOnboarding("Sync Started")
        fun acceptBackup() = avo.trackSyncOnboarding("Backup Accepted")
    }

    companion object {
        private val shared = AnalyticsTracker()

        @JvmStatic
        fun getInstance(): AnalyticsTracker = shared

        @JvmStatic
        fun getSyncOnboarding(): SyncOnboarding = SyncOnboarding(AvoAnalytics.getInstance())
    }
}
