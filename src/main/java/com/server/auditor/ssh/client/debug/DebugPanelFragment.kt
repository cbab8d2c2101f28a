/*
 * Runs a debug screen whose checkboxes, buttons and theme radio group forward each user action to
 * a presenter created through Moxy, and the presenter pushes state back through the DebugView
 * setters and dialog or snackbar methods. Each of those view methods wraps its work in postOnUI or
 * postWhenResumed before touching the binding. The binding exists only between onCreateView and
 * onDestroyView. Once registerControlListeners has run, a setter that assigns isChecked fires that
 * checkbox's listener, so a state push from the presenter can call straight back into it. A
 * collected flow drives the sync progress indicator.
 */
package com.server.auditor.ssh.client.debug

import alerts.ConfirmDialogBuilder
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ui.callbacks.CountProvider
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity.NavigationDestination
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity.SetupTeamVaultFlowStartDestination
import com.server.auditor.ssh.client.ui.enterprise.presentation.EnterpriseContinueOnDesktopScreen
import com.server.auditor.ssh.client.ui.enterprise.presentation.EnterpriseWaitingForAccessScreen
import debugpanel.DebugPanelBinding
import dialogs.AppDialogBuilder
import fragmentutils.postOnUI
import fragmentutils.postWhenResumed
import kotlinx.coroutines.launch
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import utils.DateUtils2
import utils.SnackbarHelper

class DebugPanelFragment : MvpAppCompatFragment(), DebugView, CountProvider {

    /**
     * Throws IllegalStateException whenever _binding is null, that is, before onCreateView assigns
     * it or after onDestroyView clears it.
     */
    private val binding get() = _binding ?: throw IllegalStateException()
    private var _binding: DebugPanelBinding? = null

    /**
     * The listeners, confirmation dialogs and the sync flow collector all call this single
     * presenter directly.
     */
    val presenter by moxyPresenter { DebugPanelPresenter() }

    override fun getTitleResId() = R.string.debug_screen_label

    override fun setDataSharedChecked(checked: Boolean) {
        postOnUI {
            // Setting isChecked fires the listener registered in registerControlListeners, so this state push
            // also calls presenter.saveDataSharedFlag with the same value.
            binding.wasGroupsShared.isChecked = checked
        }
    }

    override fun setIntroductoryOfferFlowChecked(isInIntroductoryOfferFlow: Boolean) {
        postOnUI {
            // If listeners are already registered, this assignment fires the
            // introductoryOfferFlowNeedToShow listener and calls presenter.setOfferEnabled with
            // the same value.
            binding.introductoryOfferFlowNeedToShow.isChecked = isInIntroductoryOfferFlow
        }
    }

    /**
     * Setter calls made before this runs change the checkboxes silently, and later ones echo into
     * the presenter. The appearance radio group is not wired here; showDebugThemeMode attaches its
     * listener.
     */
    override fun registerControlListeners() {
        postOnUI {
            binding.showRateUsItemInHosts.setOnCheckedChangeListener { _, isChecked ->
                presenter.saveShowRateUsHostsItem(isChecked)
            }
            binding.wasGroupsShared.setOnCheckedChangeListener { _, isChecked ->
                presenter.saveDataSharedFlag(isChecked)
            }
            binding.removeWasSharedFlagButton.setOnClickListener {
                presenter.clearWasDataShared()
            }
            binding.removeLastSyncTimeButton.setOnClickListener {
                presenter.onClearLastSyncTimeClicked()
            }
            binding.forceFetchTeamMembersButton.setOnClickListener {
                presenter.requestTeamMembers()
            }
            binding.reloadAllDataButton.setOnClickListener {
                presenter.reloadAllData()
            }
            binding.trialPromoShowedCheckBox.setOnCheckedChangeListener { _, isChecked ->
                presenter.saveTrialPromoShowedFlag(isChecked)
            }
            binding.reloadAllDataKeepIdentitiesButton.setOnClickListener {
                presenter.reloadData()
            }
            binding.introductoryOfferFlowNeedToShow.setOnCheckedChangeListener { _, isChecked ->
                presenter.setOfferEnabled(isChecked)
            }
            binding.reloadHistoryEntriesButton.setOnClickListener {
                presenter.startFullSyncAction()
            }
            binding.hasDesktopDeviceBypass.setOnCheckedChangeListener { _, isChecked ->
                presenter.onDebugEnabledChanged(isChecked)
            }
            binding.isLoggedWithEnterpriseSso.setOnCheckedChangeListener { _, isChecked ->
                presenter.saveDebugMode(isChecked)
            }
            binding.trialOnboardingFinished.setOnCheckedChangeListener { _, isChecked ->
                presenter.saveWelcomeScreenShownFlag(isChecked)
            }
            binding.generateNewLocalCryptoButton.setOnClickListener {
                presenter.onGenerateNewLocalCryptoClicked()
            }
            binding.showErrorSnackbar.setOnClickListener {
                presenter.onShowErrorSnackbarClicked()
            }
            binding.showInfoSnackbar.setOnClickListener {
                presenter.showDefaultInfoSnackbar()
            }
            binding.showSuccessSnackbar.setOnClickListener {
                presenter.onShowSuccessSnackbarClicked()
            }
            binding.showProgressDialog.setOnClickListener {
                presenter.onShowProgressDialogClicked()
            }
            binding.launchTeamVaultSetupButton.setOnClickListener {
                // Starts the team vault setup flow at its onboarding step, with an empty list and
                // the current time from DateUtils2.now().
                NavigationPopUpWhenLargeActivity.navigate(
                    requireActivity(),
                    NavigationDestination.SetupTeamVaultFlow(
                        SetupTeamVaultFlowStartDestination.Onboarding(emptyList(), DateUtils2.now()),
                    )
                )
            }
            binding.launchEnterpriseWaitingForAccessButton.setOnClickListener {
                // Both enterprise screens are started as plain activities with no extras, using
                // the hosting activity as the context.
                requireActivity().startActivity(
                    Intent(
                        requireActivity(),
                        EnterpriseWaitingForAccessScreen::class.java
                    )
                )
            }
            binding.openEnterpriseContinueOnDesktopScreenButton.setOnClickListener {
                requireActivity().startActivity(
                    Intent(
                        requireActivity(),
                        EnterpriseContinueOnDesktopScreen::class.java
                    )
                )
            }
            binding.testCryptorsButton.setOnClickListener {
                presenter.runCryptoInitCheck()
            }
            binding.testEachDisposeCryptorsButton.setOnClickListener {
                presenter.runCryptoBenchmark()
            }
            binding.startConnectionFlowProgressPrototype.setOnClickListener {
                presenter.onConnectionProgressClicked()
            }
            binding.deleteAllCreatedDataButton.setOnClickListener {
                presenter.dropLocalDatabase()
            }
            binding.unshareEverything.setOnClickListener {
                presenter.clearLocalData()
            }
            binding.createInitialDataForSharingButton.setOnClickListener {
                presenter.resetSettings()
            }
            binding.setRootedButton.setOnClickListener {
                presenter.restartApp()
            }
        }
    }

    override fun showErrorSnackbar() {
        postOnUI {
            // The OK action has an empty handler, so clicking it runs no code of this fragment.
            SnackbarHelper.makeErrorSnackbar(requireContext(), requireView(), "Error Snackbar", 0)
                .setAction(android.R.string.ok) {}
                .show()
        }
    }

    override fun showSuccessSnackbar() {
        postOnUI {
            SnackbarHelper.makeSuccessSnackbar(requireContext(), requireView(), "Success Snackbar", 0)
                .setAction(android.R.string.ok) {}
                .show()
        }
    }

    /**
     * Second step of a two-step flow: the clear button calls onClearLastSyncTimeClicked, the
     * presenter calls back here, and only the positive button calls clearLastSyncedTime. Cancel
     * runs an empty handler.
     */
    override fun showClearLastSyncTimeConfirmation() {
        postOnUI {
            val builder = ConfirmDialogBuilder(requireContext())
            builder.setMessage(R.string.debug_panel_confirm_remove_last_sync_time_request)
            builder.setPositiveButton(R.string.ok) { dialog, _ -> presenter.clearLastSyncedTime() }
            builder.setNegativeButton(R.string.cancel) { dialog, _ -> }
            builder.show()
        }
    }

    /**
     * Same confirm pattern as the sync-time dialog: only the positive button reaches
     * presenter.generateNewLocalCrypto.
     */
    override fun showGenerateNewLocalCryptoConfirmation() {
        postOnUI {
            val builder = ConfirmDialogBuilder(requireContext())
            builder.setMessage(R.string.debug_panel_confirm_generate_new_local_crypto_request)
            builder.setPositiveButton(R.string.ok) { dialog, _ -> presenter.generateNewLocalCrypto() }
            builder.setNegativeButton(R.string.cancel) { dialog, _ -> }
            builder.show()
        }
    }

    override fun showChangingPasswordDialog() {
        // Uses postWhenResumed rather than postOnUI, so the dialog waits until the fragment is
        // resumed. It sets only a title and a message and adds no buttons.
        postWhenResumed {
            val builder = AppDialogBuilder(requireContext(), true)
            builder.setTitle(R.string.dialog_changing_password_title)
                .setMessage(R.string.dialog_changing_password_message)
                .create()
                .show()
        }
    }

    override fun setDebugModeChecked(checked: Boolean) {
        postOnUI {
            // Setting isChecked here also triggers the isLoggedWithEnterpriseSso listener once registerControlListeners has
            // registered it, calling presenter.saveDebugMode.
            binding.isLoggedWithEnterpriseSso.isChecked = checked
        }
    }

    override fun setWelcomeScreenShownChecked(checked: Boolean) {
        postOnUI {
            // Once listeners exist, this fires the trialOnboardingFinished listener, which calls
            // presenter.saveWelcomeScreenShownFlag.
            binding.trialOnboardingFinished.isChecked = checked
        }
    }

    override fun setShowRateUsItemChecked(checked: Boolean) {
        postOnUI {
            // Setting isChecked fires the showRateUsItemInHosts listener, which calls
            // presenter.saveShowRateUsHostsItem; the equality check stops a presenter update from
            // echoing back into the presenter when the state already matches.
            if (binding.showRateUsItemInHosts.isChecked != checked) binding.showRateUsItemInHosts.isChecked = checked
        }
    }

    override fun setDebugEnabledChecked(checked: Boolean) {
        postOnUI {
            // Once listeners exist, this fires the hasDesktopDeviceBypass listener, which calls
            // presenter.onDebugEnabledChanged with the same value.
            binding.hasDesktopDeviceBypass.isChecked = checked
        }
    }

    override fun setTrialPromoShowedChecked(checked: Boolean) {
        // Deferred until resumed; the trialPromoShowedCheckBox listener fires on this change and
        // calls presenter.saveTrialPromoShowedFlag.
        postWhenResumed {
            binding.trialPromoShowedCheckBox.isChecked = checked
        }
    }

    override fun showDebugThemeMode(themeMode: Int) {
        postOnUI {
            // Maps the stored mode to a radio button: 0 is light, 1 is dark, 2 is system. For
            // example, themeMode 1 checks darkThemeButton, and any other value leaves the group
            // unchanged.
            when (themeMode) {
                0 -> binding.lightThemeButton.isChecked = true
                1 -> binding.darkThemeButton.isChecked = true
                2 -> binding.systemThemeButton.isChecked = true
            }
            // Attached only after the initial check, so showing the stored mode calls no save
            // method. Each call to this method replaces the previous listener. Picking the dark
            // button afterwards calls saveDarkThemeMode.
            binding.appearanceGroup.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    binding.lightThemeButton.id -> presenter.saveLightThemeMode()
                    binding.darkThemeButton.id -> presenter.saveDarkThemeMode()
                    binding.systemThemeButton.id -> presenter.saveSystemThemeMode()
                }
            }
        }
    }

    override fun showInfoSnackbar(message: String) {
        postWhenResumed {
            // Unlike the error and success snackbars, this one shows the text supplied by the
            // presenter.
            SnackbarHelper.makeSnackbar(requireContext(), requireView(), message, 0)
                .setAction(android.R.string.ok) {}
                .show()
        }
    }

    override fun showConnectionProgressDialog() {
        postWhenResumed {
            // Shown on the activity's fragment manager, tagged with the dialog class name.
            DebugDialogFragment().show(
                requireActivity().supportFragmentManager,
                DebugDialogFragment::class.java.name
            )
        }
    }

    // Shows the sync progress only while the presenter reports a sync running
    private fun observeSyncState() {
        // repeatOnLifecycle cancels the collection when the lifecycle drops below STARTED and
        // starts a fresh collect each time it returns to STARTED.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                presenter.syncStateFlow().collect { isSyncing ->
                    binding.syncProgressIndicator.visibility = if (isSyncing) View.VISIBLE else View.INVISIBLE
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base view returned by super is discarded; the inflated binding root is returned
        // instead.
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = DebugPanelBinding.inflate(layoutInflater, container, false)
        // Started after _binding is set, since the collector writes to binding.syncProgressIndicator.
        observeSyncState()
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super.onDestroyView, so any later access through binding throws instead
        // of reaching a destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }

}
