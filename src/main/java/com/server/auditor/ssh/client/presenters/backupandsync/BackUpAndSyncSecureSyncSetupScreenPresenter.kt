/*
 * Presenter for the secure sync setup screen. It keeps one secure-sync toggle value and pushes it
 * to the view each time a view attaches. It chooses which setup screen to show from stored account
 * and vault state. Each view command except the one in attachView is sent from a coroutine in
 * presenterScope, which is tied to the presenter's lifetime.
 */
package com.server.auditor.ssh.client.presenters.backupandsync

import com.server.auditor.ssh.client.app.TermiusStorage as AppStorage
import com.server.auditor.ssh.client.contracts.BackUpAndSyncSecureSyncSetupScreenView
import analytics.AnalyticsTracker
import di.AppServiceLocator.INSTANCE as ServiceLocator
import sync.SyncSetupStatusCheck
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class BackUpAndSyncSecureSyncSetupScreenPresenter : MvpPresenter<BackUpAndSyncSecureSyncSetupScreenView>() {

    private val analytics = AnalyticsTracker.getInstance()
    private val appStorage = AppStorage.getInstance()
    private val syncSetupStatus = SyncSetupStatusCheck(ServiceLocator.analyticsStore)

    /**
     * Starts true; setSecureSyncEnabled writes it, and attachView and refreshSyncState read it.
     */
    private var secureSyncEnabled: Boolean = true

    // Intentionally does nothing.
    fun emptyAction() {}

    /**
     * This runs on every attach, not only the first, so a re-attached view gets the current toggle
     * value.
     */
    override fun attachView(view: BackUpAndSyncSecureSyncSetupScreenView?) {
        super.attachView(view)
        viewState.updateSyncState(secureSyncEnabled)
    }

    fun notifySyncEnabled() {
        presenterScope.launch {
            viewState.onSyncEnabled()
        }
    }

    fun notifySyncDisabled() {
        presenterScope.launch {
            viewState.showSyncDisabled()
        }
    }

    /**
     * A false value does nothing; only true reaches onSyncEnabled.
     */
    fun notifySyncSetup(enabled: Boolean) {
        presenterScope.launch {
            if (enabled) {
                viewState.onSyncEnabled()
            }
        }
    }

    fun refreshSyncState() {
        presenterScope.launch {
            // This is tracked before the branch, so it is recorded on every refresh whichever
            // screen follows.
            analytics.trackSyncSetupState(secureSyncEnabled)
            if (appStorage.hasSyncAccount()) {
                // Vault setup needs both a secure vault and a ready account; failing either falls
                // back to sync setup.
                if (appStorage.hasSecureVault() && syncSetupStatus.isAccountReady()) {
                    viewState.showVaultSetup()
                } else {
                    viewState.showSyncSetup()
                }
            } else {
                viewState.setSecureSyncChecked(secureSyncEnabled)
            }
        }
    }

    fun setSecureSyncEnabled(enabled: Boolean) {
        presenterScope.launch {
            secureSyncEnabled = enabled
            // Both controls get the inverse of the flag, so enabling secure sync (true) disables
            // the switch and the vault control.
            viewState.setSyncSwitchEnabled(!secureSyncEnabled)
            viewState.setSecureVaultEnabled(!secureSyncEnabled)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initViews()
    }
}
