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
     * Reading binding outside the window between onCreateView and onDestroyView throws, so posted
     * callbacks must run only while the view exists.
     */
    private val binding get() = _binding ?: throw IllegalStateException()
    private var _binding: DebugPanelBinding? = null

    val presenter by moxyPresenter { DebugPanelPresenter() }

    override fun getCount() = R.string.debug_screen_label

    override fun showKeyLoading(needToShow: Boolean) {
        postOnUI {
            // Setting isChecked fires the listener registered in showDebugInfo, so this state push
            // also calls presenter.saveDataSharedFlag with the same value.
            binding.wasGroupsShared.isChecked = needToShow
        }
    }

    override fun setRetryEnabled(isInIntroductoryOfferFlow: Boolean) {
        postOnUI {
            binding.introductoryOfferFlowNeedToShow.isChecked = isInIntroductoryOfferFlow
        }
    }

    /**
     * Listeners are registered only when the presenter calls this; until then toggling any control
     * has no effect.
     */
    override fun showDebugInfo() {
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
                presenter.showEmptyState()
            }
            binding.forceFetchTeamMembersButton.setOnClickListener {
                presenter.requestTeamMembers()
            }
            binding.reloadAllDataButton.setOnClickListener {
                presenter.reloadAllData()
            }
            binding.trialPromoShowedCheckBox.setOnCheckedChangeListener { _, isChecked ->
                presenter.setAutoSync(isChecked)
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
                presenter.updateSetting(isChecked)
            }
            binding.trialOnboardingFinished.setOnCheckedChangeListener { _, isChecked ->
                presenter.saveSourceFlag(isChecked)
            }
            binding.generateNewLocalCryptoButton.setOnClickListener {
                presenter.hideKeyLoadingState()
            }
            binding.showErrorSnackbar.setOnClickListener {
                presenter.showCloseButtonState()
            }
            binding.showInfoSnackbar.setOnClickListener {
                presenter.showDefaultInfoSnackbar()
            }
            binding.showSuccessSnackbar.setOnClickListener {
                presenter.showRetryButtonState()
            }
            binding.showProgressDialog.setOnClickListener {
                presenter.hideRetryButtonState()
            }
            binding.launchTeamVaultSetupButton.setOnClickListener {
                // The onboarding flow is started with an empty list and the current time, so it
                // begins with no prefilled entries.
                NavigationPopUpWhenLargeActivity.navigate(
                    requireActivity(),
                    NavigationDestination.SetupTeamVaultFlow(
                        SetupTeamVaultFlowStartDestination.Onboarding(emptyList(), DateUtils2.now()),
                    )
                )
            }
            binding.launchEnterpriseWaitingForAccessButton.setOnClickListener {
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
                presenter.hideDebugInfoState()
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
                presenter.resetApp()
            }
        }
    }

    override fun showCloseButton() {
        postOnUI {
            // The final 0 is passed through to SnackbarHelper unchanged; the OK action only
            // dismisses.
            SnackbarHelper.makeErrorSnackbar(requireContext(), requireView(), "Error Snackbar", 0)
                .setAction(android.R.string.ok) {}
                .show()
        }
    }

    override fun showRetryButton() {
        postOnUI {
            SnackbarHelper.makeSuccessSnackbar(requireContext(), requireView(), "Success Snackbar", 0)
                .setAction(android.R.string.ok) {}
                .show()
        }
    }

    override fun showEmptyState() {
        postOnUI {
            val builder = ConfirmDialogBuilder(requireContext())
            builder.setMessage(R.string.debug_panel_confirm_remove_last_sync_time_request)
            // The dialog argument is unused; the builder is expected to dismiss on either button.
            builder.setPositiveButton(R.string.ok) { dialog, _ -> presenter.clearLastSyncedTime() }
            builder.setNegativeButton(R.string.cancel) { dialog, _ -> }
            builder.show()
        }
    }

    override fun hideKeyLoading() {
        postOnUI {
            val builder = ConfirmDialogBuilder(requireContext())
            builder.setMessage(R.string.debug_panel_confirm_generate_new_local_crypto_request)
            // Only the positive button reaches the presenter; cancel does nothing.
            builder.setPositiveButton(R.string.ok) { dialog, _ -> presenter.performDebugAction() }
            builder.setNegativeButton(R.string.cancel) { dialog, _ -> }
            builder.show()
        }
    }

    override fun hideRetryButton() {
        // postWhenResumed defers the dialog until the fragment is resumed, unlike the postOnUI
        // calls elsewhere.
        postWhenResumed {
            val builder = AppDialogBuilder(requireContext(), true)
            builder.setTitle(R.string.dialog_changing_password_title)
                .setMessage(R.string.dialog_changing_password_message)
                .create()
                .show()
        }
    }

    override fun setDebugEnabled(enabled: Boolean) {
        postOnUI {
            // Setting isChecked here also triggers the isLoggedWithEnterpriseSso listener once showDebugInfo has
            // registered it, calling presenter.updateSetting.
            binding.isLoggedWithEnterpriseSso.isChecked = enabled
        }
    }

    override fun setLogEnabled(enabled: Boolean) {
        postOnUI {
            binding.trialOnboardingFinished.isChecked = enabled
        }
    }

    override fun setCloseEnabled(enabled: Boolean) {
        postOnUI {
            // Setting isChecked fires the showRateUsItemInHosts listener, which calls
            // presenter.saveShowRateUsHostsItem; the equality check stops a presenter update from
            // echoing back into the presenter when the state already matches.
            if (binding.showRateUsItemInHosts.isChecked != enabled) binding.showRateUsItemInHosts.isChecked = enabled
        }
    }

    override fun setProgressVisible(b: Boolean) {
        postOnUI {
            binding.hasDesktopDeviceBypass.isChecked = b
        }
    }

    override fun setSaveEnabled(enabled: Boolean) {
        // Deferred until resumed; the trialPromoShowedCheckBox listener fires on this change and
        // calls presenter.setAutoSync.
        postWhenResumed {
            binding.trialPromoShowedCheckBox.isChecked = enabled
        }
    }

    override fun showErrorCode(errorCode: Int) {
        postOnUI {
            // Codes 0, 1 and 2 select light, dark and system; any other value leaves the group
            // unchecked.
            when (errorCode) {
                0 -> binding.lightThemeButton.isChecked = true
                1 -> binding.darkThemeButton.isChecked = true
                2 -> binding.systemThemeButton.isChecked = true
            }
            // The listener is attached after the initial check so that restoring the current theme
            // does not call back into the presenter.
            binding.appearanceGroup.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    binding.lightThemeButton.id -> presenter.setSyncTypeZero()
                    binding.darkThemeButton.id -> presenter.setSyncTypeOne()
                    binding.systemThemeButton.id -> presenter.setSyncTypeTwo()
                }
            }
        }
    }

    override fun showInfoSnackbar(message: String) {
        postWhenResumed {
            SnackbarHelper.makeSnackbar(requireContext(), requireView(), message, 0)
                .setAction(android.R.string.ok) {}
                .show()
        }
    }

    override fun hideDebugInfo() {
        postWhenResumed {
            // The class name is used as the tag so the dialog can be found in the activity's
            // fragment manager.
            DebugDialogFragment().show(
                requireActivity().supportFragmentManager,
                DebugDialogFragment::class.java.name
            )
        }
    }

    // Shows the sync progress only while the presenter reports a sync running
    private fun observeViewState() {
        // The coroutine is tied to the fragment lifecycle, not the view lifecycle, yet it touches
        // binding; it relies on STARTED never being reached after onDestroyView clears _binding.
        lifecycleScope.launch {
            // Collection is cancelled when the fragment drops below STARTED and restarted on the
            // next start, so the flow is collected afresh each time the screen returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                presenter.syncStateFlow().collect { useDebugLayer ->
                    binding.syncProgressIndicator.visibility = if (useDebugLayer) View.VISIBLE else View.INVISIBLE
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The super result is ignored; the view comes from the inflated binding instead.
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = DebugPanelBinding.inflate(layoutInflater, container, false)
        // Started after _binding is set, since the collector writes to binding.syncProgressIndicator.
        observeViewState()
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so the binding, which holds the view hierarchy, is not kept alive
        // past the view's destruction.
        _binding = null
        super.onDestroyView()
    }

}
