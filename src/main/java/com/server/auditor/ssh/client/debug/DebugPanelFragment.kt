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
            // also calls presenter.setCloudPingerEnabled with the same value.
            binding.cloudPingSwitch.isChecked = needToShow
        }
    }

    override fun setRetryEnabled(isInIntroductoryOfferFlow: Boolean) {
        postOnUI {
            binding.introductoryOfferFlowNeed.isChecked = isInIntroductoryOfferFlow
        }
    }

    /**
     * Listeners are registered only when the presenter calls this; until then toggling any control
     * has no effect.
     */
    override fun showDebugInfo() {
        postOnUI {
            binding.cloudSwitch.setOnCheckedChangeListener { _, isChecked ->
                presenter.setCloudLayerEnabled(isChecked)
            }
            binding.cloudPingSwitch.setOnCheckedChangeListener { _, isChecked ->
                presenter.setCloudPingerEnabled(isChecked)
            }
            binding.resetCloudbut.setOnClickListener {
                presenter.cloudReset()
            }
            binding.setIproxy.setOnClickListener {
                presenter.openCloudIConfiguringDialog()
            }
            binding.getCloudInfo.setOnClickListener {
                presenter.getCloudInfo()
            }
            binding.resetSelectDevice.setOnClickListener {
                presenter.resetSelectDeviceScreen()
            }
            binding.trialPromoShowedCheckBox.setOnCheckedChangeListener { _, isChecked ->
                presenter.setTrialPromoShowed(isChecked)
            }
            binding.wasGroups.setOnClickListener {
                presenter.setWasGroups()
            }
            binding.introductoryOfferFlowNeed.setOnCheckedChangeListener { _, isChecked ->
                presenter.setIntroductoryOfferFlowNeedShow(isChecked)
            }
            binding.trialPromoShowedButton.setOnClickListener {
                presenter.resetTrialPromoShowed()
            }
            binding.imagesIconsAreReplaced.setOnCheckedChangeListener { _, isChecked ->
                presenter.setImagesIconsAreReplaced(isChecked)
            }
            binding.syncSwitch.setOnCheckedChangeListener { _, isChecked ->
                presenter.setSyncEnabled(isChecked)
            }
            binding.logSwitch.setOnCheckedChangeListener { _, isChecked ->
                presenter.setLogEnabled(isChecked)
            }
            binding.resetPreferencesBtn.setOnClickListener {
                presenter.resetAutoBackupPreferencesDialog()
            }
            binding.resetUseShiftsBtn.setOnClickListener {
                presenter.setResetUseShiftsBtn()
            }
            binding.resetSsoLongSessionShowedBtn.setOnClickListener {
                presenter.setIsAlreadyUsedTemporarilySavePassword()
            }
            binding.pushSnackbar.setOnClickListener {
                presenter.showSuccessSnackbar()
            }
            binding.cleanCryptoCloudButton.setOnClickListener {
                presenter.cleanCryptoCloud()
            }
            binding.teamVaultOnboarding.setOnClickListener {
                // The onboarding flow is started with an empty list and the current time, so it
                // begins with no prefilled entries.
                NavigationPopUpWhenLargeActivity.navigate(
                    requireActivity(),
                    NavigationDestination.SetupTeamVaultFlow(
                        SetupTeamVaultFlowStartDestination.Onboarding(emptyList(), DateUtils2.now()),
                    )
                )
            }
            binding.ssoEnterpriseWaitingForAccess.setOnClickListener {
                requireActivity().startActivity(
                    Intent(
                        requireActivity(),
                        EnterpriseWaitingForAccessScreen::class.java
                    )
                )
            }
            binding.ssoEnterpriseContinueOn.setOnClickListener {
                requireActivity().startActivity(
                    Intent(
                        requireActivity(),
                        EnterpriseContinueOnDesktopScreen::class.java
                    )
                )
            }
            binding.resetUserOnboarding.setOnClickListener {
                presenter.resetUserOnboardingInfo()
            }
            binding.skipUserOnboarding.setOnClickListener {
                presenter.skipUserOnboarding()
            }
            binding.listUserOnboarding.setOnClickListener {
                presenter.listUserOnboarding()
            }
            binding.showEnterpriseBannerButton.setOnClickListener {
                presenter.showEnterpriseFreeBanner()
            }
            binding.hideEnterpriseBannerButton.setOnClickListener {
                presenter.hideEnterpriseFreeBanner()
            }
            binding.scheduleEnterpriseNotification.setOnClickListener {
                presenter.scheduleEnterpriseNotification()
            }
            binding.setEnterpriseOnboardingShownButton.setOnClickListener {
                presenter.setEnterpriseOnboardingShown()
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
            builder.setPositiveButton(R.string.ok) { dialog, _ -> presenter.onRemoveLastSyncTime() }
            builder.setNegativeButton(R.string.cancel) { dialog, _ -> }
            builder.show()
        }
    }

    override fun showGenerateNewLocalCryptoConfirmation() {
        postOnUI {
            val builder = ConfirmDialogBuilder(requireContext())
            builder.setMessage(R.string.debug_panel_confirm_generate_new_local_crypto_request)
            // Only the positive button reaches the presenter; cancel does nothing.
            builder.setPositiveButton(R.string.ok) { dialog, _ -> presenter.onGenerateNewLocalCrypto() }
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
            // Setting isChecked here also triggers the syncSwitch listener once showDebugInfo has
            // registered it, calling presenter.setSyncEnabled.
            binding.syncSwitch.isChecked = enabled
        }
    }

    override fun setLogEnabled(enabled: Boolean) {
        postOnUI {
            binding.logSwitch.isChecked = enabled
        }
    }

    override fun setCloseEnabled(enabled: Boolean) {
        postOnUI {
            // Setting isChecked fires the cloudSwitch listener, which calls
            // presenter.setCloudLayerEnabled; the equality check stops a presenter update from
            // echoing back into the presenter when the state already matches.
            if (binding.cloudSwitch.isChecked != enabled) binding.cloudSwitch.isChecked = enabled
        }
    }

    override fun setProgressVisible(b: Boolean) {
        postOnUI {
            binding.imagesIconsAreReplaced.isChecked = b
        }
    }

    override fun setSaveEnabled(enabled: Boolean) {
        // Deferred until resumed; the trialPromoShowedCheckBox listener fires on this change and
        // calls presenter.setTrialPromoShowed.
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
                    binding.lightThemeButton.id -> presenter.setLightTheme()
                    binding.darkThemeButton.id -> presenter.setDarkTheme()
                    binding.systemThemeButton.id -> presenter.setThemesBySystem()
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

    override fun showDebugDialog() {
        postWhenResumed {
            // The class name is used as the tag so the dialog can be found in the activity's
            // fragment manager.
            DebugDialogFragment().show(
                requireActivity().supportFragmentManager,
                DebugDialogFragment::class.java.name
            )
        }
    }

    // Shows the cloud view only while the presenter reports the debug layer in use
    private fun observeViewState() {
        // The coroutine is tied to the fragment lifecycle, not the view lifecycle, yet it touches
        // binding; it relies on STARTED never being reached after onDestroyView clears _binding.
        lifecycleScope.launch {
            // Collection is cancelled when the fragment drops below STARTED and restarted on the
            // next start, so the flow is collected afresh each time the screen returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                presenter.useDebugLayer().collect { useDebugLayer ->
                    binding.cloudView.visibility = if (useDebugLayer) View.VISIBLE else View.INVISIBLE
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
        // Started after _binding is set, since the collector writes to binding.cloudView.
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
