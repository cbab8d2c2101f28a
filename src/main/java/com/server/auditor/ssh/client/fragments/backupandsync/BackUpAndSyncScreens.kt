/*
 * Each PromoScreen subclass binds the shared views helper and hands its clicks to its own
 * presenter, which calls back the page's view methods. Forward steps navigate by destination id,
 * and every decline ends the flow through finishFlow with RESULT_CANCELED. Only the desktop
 * promo's close finishes the flow with RESULT_OK. The sync set-up page writes the sync setting to
 * TermiusStorage, and the progress page runs a profile and bulk sync before moving on.
 */
package com.server.auditor.ssh.client.fragments.backupandsync

import android.app.Activity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.di.DatabaseHolder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.BackUpAndSyncProgressView
import com.server.auditor.ssh.client.contracts.BackUpAndSyncSecureSyncSetupScreenView
import com.server.auditor.ssh.client.contracts.BackUpAndSyncSecureVaultScreenView
import com.server.auditor.ssh.client.contracts.DesktopPromoView
import com.server.auditor.ssh.client.contracts.PromoView
import com.server.auditor.ssh.client.fragments.promo.PromoScreen
import com.server.auditor.ssh.client.presenters.backupandsync.BackUpAndSyncDesktopPromoScreenPresenter
import com.server.auditor.ssh.client.presenters.backupandsync.BackUpAndSyncProgressScreenPresenter
import com.server.auditor.ssh.client.presenters.backupandsync.BackUpAndSyncPromoScreenPresenter
import com.server.auditor.ssh.client.presenters.backupandsync.BackUpAndSyncSecureSyncSetupScreenPresenter
import com.server.auditor.ssh.client.presenters.backupandsync.BackUpAndSyncSecureVaultScreenPresenter
import com.server.auditor.ssh.client.widget.ProgressButton.ButtonState
import com.server.auditor.ssh.client.widget.ProgressButton.ProgressButtonState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.ktx.moxyPresenter

// The back-up & sync onboarding, in the promo_flow graph: promo, secure sync set-up, secure vault,
// progress, then the desktop promo.

class BackUpAndSyncPromoScreen : PromoScreen(), PromoView {
    private val presenter by moxyPresenter { BackUpAndSyncPromoScreenPresenter() }

    override fun showInitialState() {
        views.show(R.string.backup_sync_promo_title, R.string.backup_sync_promo_onboarding, R.string.backup_sync_back_up, R.string.promo_not_now)
        views.primaryButton.setOnClickListener { presenter.acceptBackup() }
        // Not now ends the whole flow as cancelled rather than stepping back one page.
        views.secondaryButton.setOnClickListener { finishFlow(Activity.RESULT_CANCELED) }
        // A signed-in account is offered the backup; otherwise the page tells how it works.
        if (TermiusStorage.getInstance().hasSyncAccount()) presenter.showBackupOffer() else presenter.showOnboarding()
    }

    override fun showOnboarding() = views.message.setText(R.string.backup_sync_promo_onboarding)

    override fun showBackupOffer() = views.message.setText(R.string.backup_sync_promo_offer)

    /**
     * Closing the promo moves forward to the sync set-up page instead of leaving the flow.
     */
    override fun closeScreen() = findNavController().navigate(R.id.backUpAndSyncSecureSyncSetupScreen)
}

class BackUpAndSyncSecureSyncSetupScreen : PromoScreen(), BackUpAndSyncSecureSyncSetupScreenView {
    private val presenter by moxyPresenter { BackUpAndSyncSecureSyncSetupScreenPresenter() }

    override fun initViews() {
        views.show(R.string.backup_sync_setup_title, R.string.backup_sync_setup_message, R.string.promo_continue)
        views.switch.isVisible = true
        views.switch.setText(R.string.backup_sync_setup_switch)
        // The listener also fires when updateSyncState or setSecureSyncChecked change isChecked in
        // code, so those updates reach the presenter as well.
        views.switch.setOnCheckedChangeListener { _, checked -> presenter.setSecureSyncEnabled(checked) }
        // Continue doesn't navigate by itself. The next step waits for the presenter's answer
        // through the methods below.
        views.primaryButton.setOnClickListener { presenter.refreshSyncState() }
    }

    override fun updateSyncState(enabled: Boolean) {
        views.switch.isChecked = enabled
    }

    override fun setSecureSyncChecked(checked: Boolean) {
        views.switch.isChecked = checked
        // Besides setting the switch, each call replaces the message with the sign-in-first text.
        views.message.setText(R.string.backup_sync_sign_in_first)
    }

    override fun setSyncSwitchEnabled(enabled: Boolean) {
        views.switch.isEnabled = enabled
    }

    /** The vault is the next step of this flow; this page has no option of its own for it. */
    override fun setSecureVaultEnabled(enabled: Boolean) {}

    override fun showSyncSetup() {
        // The switch's state at this moment picks the outcome: checked enables sync, and unchecked
        // declines it.
        if (views.switch.isChecked) presenter.notifySyncEnabled() else presenter.notifySyncDisabled()
    }

    override fun onSyncEnabled() {
        // The setting is stored before moving on to the vault page. Declining stores false and
        // ends the flow as cancelled.
        TermiusStorage.getInstance().setSyncEnabled(true)
        findNavController().navigate(R.id.backUpAndSyncSecureVaultScreen)
    }

    override fun showSyncDisabled() {
        TermiusStorage.getInstance().setSyncEnabled(false)
        finishFlow(Activity.RESULT_CANCELED)
    }

    override fun showVaultSetup() = findNavController().navigate(R.id.backUpAndSyncSecureVaultScreen)
}

class BackUpAndSyncSecureVaultScreen : PromoScreen(), BackUpAndSyncSecureVaultScreenView {
    private val presenter by moxyPresenter { BackUpAndSyncSecureVaultScreenPresenter() }

    override fun initViews() {
        views.show(R.string.backup_sync_vault_title, R.string.backup_sync_vault_message, R.string.backup_sync_vault_sync, R.string.promo_not_now)
        views.primaryButton.setOnClickListener { presenter.onVaultSyncRequested() }
        views.secondaryButton.setOnClickListener { presenter.notifyVaultDisabled() }
    }

    /**
     * Declining the vault ends the flow as cancelled, even if sync was switched on in the step
     * before.
     */
    override fun showVaultDisabled() = finishFlow(Activity.RESULT_CANCELED)

    override fun onVaultReady() = findNavController().navigate(R.id.backUpAndSyncProgressScreen)
}

class BackUpAndSyncProgressScreen : PromoScreen(), BackUpAndSyncProgressView {
    private val presenter by moxyPresenter { BackUpAndSyncProgressScreenPresenter() }

    override fun showInitialState() {
        views.show(R.string.backup_sync_progress_title, R.string.backup_sync_progress_message)
        presenter.showDelayedProgress()
    }

    /** Runs the account's sync with the sync API; the desktop promo follows it. */
    override fun syncAndOpenDesktopPromo() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The sync job is joined on the IO dispatcher, which keeps the main thread free while
            // it runs. The coroutine is tied to the view's lifecycle, so leaving the page cancels
            // this wait and the navigation below never happens.
            withContext(Dispatchers.IO) { DatabaseHolder.getInstance().syncServiceHelper.startProfileAndBulkSync().join() }
            // join returns once the job completes, whether it succeeded or failed, so the desktop
            // promo opens in either case.
            findNavController().navigate(R.id.backUpAndSyncDesktopPromoScreen)
        }
    }

    override fun showProgressIndicator() {
        views.progress.isVisible = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resources are released when the fragment itself is destroyed, not each time its view is
        // torn down.
        presenter.releaseResources()
    }
}

class BackUpAndSyncDesktopPromoScreen : PromoScreen(), DesktopPromoView {
    private val presenter by moxyPresenter { BackUpAndSyncDesktopPromoScreenPresenter() }

    override fun showInitialState() {
        views.show(R.string.backup_sync_desktop_title, R.string.backup_sync_desktop_message, R.string.promo_send_link, R.string.promo_done)
        views.primaryButton.setOnClickListener { presenter.startSync() }
        views.secondaryButton.setOnClickListener { presenter.closeScreen() }
    }

    /**
     * The only path in this flow that finishes with RESULT_OK.
     */
    override fun close() = finishFlow(Activity.RESULT_OK)

    /**
     * Both view methods share the single mapping below.
     */
    override fun updateButtonState(state: ProgressButtonState) = setButtonState(state)

    override fun setButtonState(state: ProgressButtonState) = views.showButtonState(
        when (state) {
            ProgressButtonState.Start, ProgressButtonState.Loading -> ButtonState.Indeterminate
            ProgressButtonState.Progress -> ButtonState.Complete
            ProgressButtonState.Idle -> ButtonState.Default
        }
    )

    override fun showBackupStarted() = views.message.setText(R.string.backup_sync_backup_started)

    override fun showSyncStarted() = views.message.setText(R.string.promo_link_sending)

    override fun showErrorMessage(message: String) {
        // The presenter's text is shown as given, with no resource lookup.
        views.message.text = message
    }

    override fun showSuccess() = views.message.setText(R.string.promo_link_sent)

    override fun showAbort() = views.message.setText(R.string.promo_link_stopped)
}
