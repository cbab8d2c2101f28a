/*
 * Shows the signed-in account screen: a presenter decides what to display and calls back through
 * the view methods here, and most of them queue their UI work through LifecycleLaunch before
 * touching the view binding. Input travels the other way. Row clicks, toolbar buttons, the back
 * button and the navigator listener all forward to the presenter, and the result codes of flows
 * opened through activity-result launchers also go back to it. Row listeners and the account menu
 * exist only after startAccountFlow has run. State shared across methods is the binding (valid
 * only between onCreateView and onDestroyView), the proMode flag that gates the pro switch, and
 * the menu navigator, which setupToolbar creates.
 */
package com.server.auditor.ssh.client.navigation.account

import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage as AppStorage
import com.server.auditor.ssh.client.billing.BillingApiClient
import com.server.auditor.ssh.client.billing.RestoringPurchaseInteractor
import com.server.auditor.ssh.client.billing.RestoringPurchaseInteractor.SubscriptionState
import com.server.auditor.ssh.client.contracts.account.AccountView
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import com.server.auditor.ssh.client.models.SubscriptionPeriod
import com.server.auditor.ssh.client.models.SubscriptionPeriodUtils
import com.server.auditor.ssh.client.navigation.EndOfTrialActivity
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity
import com.server.auditor.ssh.client.navigation.RequireTwoFactorAuthActivity
import com.server.auditor.ssh.client.navigation.TwoFactorAuthArgs
import com.server.auditor.ssh.client.onboarding.OnboardingActivity
import com.server.auditor.ssh.client.presenters.account.AccountStartScreenPresenter
import di.AppServiceLocator.INSTANCE as ServiceLocator
import app.di.DatabaseHolder
import app.analytics.AvoEvents
import app.analytics.AvoAnalytics
import login.LoginExtras as RegistrationArgs
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import utils.SnackbarHelper
import debugpanel.AccountStartBinding
import storage.KeyValueStore
import prefs.KeyValueAdapter
import coroutines.LifecycleLaunch

class AccountStartScreen : MvpAppCompatFragment(), AccountView, AccountNavigator.Listener {

    /**
     * Backing field for binding: onCreateView sets it and onDestroyView clears it, so the fragment
     * does not keep a destroyed view hierarchy.
     */
    private var _binding: AccountStartBinding? = null
    /**
     * Throws IllegalStateException when read before onCreateView or after onDestroyView, so every
     * UI block that reads binding outside that window fails here.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    /**
     * Assigned in onAttach and removed in onDetach; because it is lateinit, onDetach relies on
     * onAttach having run first.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Created inside setupToolbar's launched block, so it is null until then. Every use goes
     * through ?., which quietly skips the call while it is null.
     */
    private var accountRouter: AccountNavigator? = null

    /**
     * True while the pro switch may change. applyProMode sets it. While it is false, the switch is
     * held off and any attempt to turn it on goes to presenter.onProFeatureLocked instead.
     */
    private var proMode = true

    /**
     * Used in two places: observeSubscriptionState asks it to restore a purchase, and
     * checkEmailVerified asks whether the email is verified. Both key-value adapters wrap the same
     * insensitive repository.
     */
    private val subscriptionInteractor = RestoringPurchaseInteractor(
        ServiceLocator.billingManager,
        BillingApiClient(ServiceLocator.backgroundSyncApiClientFactory, ServiceLocator.primaryDispatcher),
        KeyValueAdapter(AppStorage.getInstance().insensitiveKeyValueRepository),
        KeyValueStore(AppStorage.getInstance().insensitiveKeyValueRepository),
        AvoAnalytics.getInstance()
    )

    /**
     * The launchers are registered in property initializers, during construction. That is before
     * the fragment reaches STARTED, as the Activity Result API requires. This one's result is
     * dropped by onEmptyResult.
     */
    private var backUpAndSyncLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onEmptyResult(it)
    }

    /**
     * Each launcher hands only the result code to its matching presenter callback: change password
     * here, then change email, logout and two-factor below.
     */
    private val changePasswordLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onChangePasswordResult(it)
    }
    private val changeEmailLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onChangeEmailResult(it)
    }

    private val logoutLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onLogoutResult(it)
    }

    private val twoFactorLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onTwoFactorResult(it)
    }

    /**
     * Loaded on the first sync animation; requireContext means that first read must happen while
     * the fragment is attached.
     */
    private val syncIcon by lazy {
        createSyncIcon()
    }

    private fun onChangeEmailResult(result: ActivityResult) {
        presenter.onChangeEmailResult(result.resultCode)
    }

    private fun onChangePasswordResult(result: ActivityResult) {
        presenter.onChangePasswordResult(result.resultCode)
    }

    private fun onTwoFactorResult(result: ActivityResult) {
        presenter.onTwoFactorResult(result.resultCode)
    }

    private fun onLogoutResult(result: ActivityResult) {
        presenter.onLogoutResult(result.resultCode)
    }

    // Returning from the back-up and sync screen needs no handling.
    private fun onEmptyResult(result: ActivityResult) {
    }

    /**
     * The icon that stopSyncAnimation puts back on the menu button.
     */
    private val threeDotsIcon by lazy {
        createThreeDotsIcon()
    }

    /**
     * Fallback title used by the subscription-state methods when the presenter passes a null
     * subtitle.
     */
    private val profileSubtitle by lazy {
        createProfileSubtitle()
    }

    /**
     * Built once, on first use, from the toolbar's right button of the binding current at that
     * moment.
     */
    private val rotationAnimator by lazy {
        createRotationAnimator()
    }

    /**
     * Built with the sync service helper from DatabaseHolder; moxyPresenter creates it on first
     * access.
     */
    private val presenter by moxyPresenter {
        AccountStartScreenPresenter(DatabaseHolder.getInstance().syncServiceHelper)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so the dispatcher routes back presses
        // here only while the fragment is at least started. The toolbar back button calls the same
        // presenter method.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = AccountStartBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The navigator was built on the toolbar's right button, which goes away with the view, so
        // it is dismissed first.
        accountRouter?.dismiss()
        super.onDestroyView()
        // From here on, binding throws until the next onCreateView.
        _binding = null
    }

    override fun onDetach() {
        // Each attach adds a new callback, so removing it here keeps a re-attached fragment from
        // stacking two of them.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // Gives the presenter a refresh hook each time the screen returns to the foreground,
        // including after a launched flow finishes.
        presenter.onViewResumed()
    }

    private fun observeUserType() {
        // Observed with viewLifecycleOwner, so the observer stops when the view is destroyed. Each
        // value goes straight to the presenter.
        presenter.getUserType().observe(viewLifecycleOwner) {
            presenter.onUserTypeChanged(it)
        }
    }

    private fun setupToolbar() {
        // The navigator gets this fragment as its AccountNavigator.Listener.
        // presenter.onToolbarReady runs last, after the navigator and the menu button listener
        // exist, so the presenter can rely on them.
        LifecycleLaunch.launchMain(this) {
            accountRouter = AccountNavigator(binding.toolbar.actionBarCustomRightButton, this@AccountStartScreen)
            binding.toolbar.backButton.setOnClickListener { presenter.onBackPressed() }
            binding.toolbar.actionBarCustomRightButton.setOnClickListener { presenter.onMenuButtonClicked() }
            binding.toolbar.actionBarCustomRightButton.visibility = View.VISIBLE
            presenter.onToolbarReady()
        }
    }

    /**
     * Only startAccountFlow calls this; until then, taps on these rows do nothing.
     */
    private fun setupClickListeners() {
        binding.manageSubscriptionButton.setOnClickListener { onManageSubscriptionClick() }
        binding.verifyEmailItem.setOnClickListener { onVerifyEmailClick() }
        binding.change2faStateItem.setOnClickListener { onTwoFactorClick() }
        setupToggleListeners()
        binding.billingItem.setOnClickListener { onBillingClick() }
        binding.syncItem.setOnClickListener { onSyncClick() }
        binding.backUpItem.setOnClickListener { onBackUpClick() }
        binding.secondaryItem.setOnClickListener { onSecondaryClick() }
        binding.upgradeButtonLayout.setOnClickListener { onUpgradeClick() }
    }

    /**
     * Runs a single purchase restore. The restore button is disabled while restoreSubscription
     * suspends, and the returned state picks the next step: active or trial go to their presenter
     * callbacks, logged out opens registration, and failed or canceled both report a failed
     * restore. setRestoreVisible and the three restore snackbar methods enable the button again.
     */
    override fun observeSubscriptionState() {
        LifecycleLaunch.launchMain(this) {
            binding.restoreSubscriptionButton.isEnabled = false
            when (subscriptionInteractor.restoreSubscription()) {
                SubscriptionState.ActiveState -> presenter.onActiveSubscriptionRestored()
                SubscriptionState.TrialState -> presenter.onTrialSubscriptionRestored()
                SubscriptionState.LoggedOutState -> openRegistration()
                SubscriptionState.FailedState,
                SubscriptionState.CanceledState -> presenter.onRestoreSubscriptionFailed()
            }
        }
    }

    /**
     * Replacing the menu listener with an empty one blocks the menu until onAccountLoaded puts
     * presenter.onMenuButtonClicked back.
     */
    override fun showSyncInProgress() {
        LifecycleLaunch.launchMainImmediate(this) {
            // The menu button does nothing while the sync animation runs.
            binding.toolbar.actionBarCustomRightButton.setOnClickListener {}
            startSyncAnimation()
        }
    }

    /**
     * ANDed with proMode, so checked = true while proMode is false leaves the switch off. When the
     * value changes, the switch listener fires; with proMode true, it forwards the new value to
     * presenter.onProFeatureToggled.
     */
    override fun setProCheckbox(checked: Boolean) {
        LifecycleLaunch.launchMain(this) {
            binding.proFeatureSwitch.isChecked = checked && proMode
        }
    }

    /**
     * Enables the button whether it is shown or hidden, which ends the disabled state set by
     * observeSubscriptionState. The click listener is attached only when the button is shown.
     */
    override fun setRestoreVisible(visible: Boolean) {
        LifecycleLaunch.launchMain(this) {
            binding.restoreSubscriptionButton.visibility = if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.restoreSubscriptionButton.isEnabled = true
            if (visible) {
                binding.restoreSubscriptionButton.setOnClickListener { presenter.onRestoreSubscriptionClicked() }
            }
        }
    }

    /**
     * The row and the switch share one path: toggleProMode flips the switch and this change
     * listener decides what happens. While proMode is false, a switch turned on is set back to off
     * and the presenter is told the feature is locked. Setting it back re-enters the listener with
     * false, which does nothing.
     */
    private fun setupToggleListeners() {
        binding.proFeatureItem.setOnClickListener { toggleProMode() }
        binding.proFeatureSwitch.setOnCheckedChangeListener { button, isChecked ->
            if (proMode) {
                presenter.onProFeatureToggled(isChecked)
            } else {
                if (isChecked) {
                    button.isChecked = false
                    presenter.onProFeatureLocked()
                }
            }
        }
    }

    /**
     * Order matters. setupToolbar queues the navigator's creation, then the row listeners are set.
     * checkEmailVerified then suspends on the interactor, so user-type updates start only after
     * the email state has been reported.
     */
    override fun startAccountFlow() {
        LifecycleLaunch.launchMain(this) {
            setupToolbar()
            setupClickListeners()
            checkEmailVerified()
            observeUserType()
        }
    }

    /**
     * Does nothing if the navigator has not been created yet.
     */
    override fun showAccountMenu() {
        LifecycleLaunch.launchMain(this) { accountRouter?.show() }
    }

    override fun closeScreen() {
        LifecycleLaunch.launchMain(this) {
            requireActivity().finish()
        }
    }

    /**
     * Uses the fixed RC_ONBOARDING request code; openOnboardingWithCode lets the presenter choose
     * the code.
     */
    override fun openOnboarding() {
        LifecycleLaunch.launchMain(this) {
            OnboardingActivity.start(requireActivity(), RC_ONBOARDING)
        }
    }

    override fun openOnboardingWithCode(requestCode: Int) {
        LifecycleLaunch.launchMain(this) {
            OnboardingActivity.start(requireActivity(), requestCode)
        }
    }

    /**
     * Forwards the request to the presenter inside LifecycleLaunch, as onUpgradeRequested and
     * onSettingsRequested do below.
     */
    override fun onTwoFactorRequested() {
        LifecycleLaunch.launchMain(this) {
            presenter.onTwoFactorClicked()
        }
    }

    /**
     * Reverses showSyncInProgress: the rotation ends, the three-dots icon returns and the menu
     * listener is restored.
     */
    override fun onAccountLoaded() {
        LifecycleLaunch.launchMainImmediate(this) {
            stopSyncAnimation()

            binding.toolbar.actionBarCustomRightButton.setOnClickListener {
                presenter.onMenuButtonClicked()
            }
        }
    }

    /**
     * Shows the initials label; nothing in this class hides it again.
     */
    override fun showAvatar(avatarResId: Int, avatarInitials: String) {
        LifecycleLaunch.launchMain(this) {
            binding.toolbar.avatar.setImageResource(avatarResId)
            binding.toolbar.firstLetter.text = avatarInitials
            binding.toolbar.firstLetter.visibility = View.VISIBLE
        }
    }

    override fun setEmailTitle(emailAsTitle: String) {
        LifecycleLaunch.launchMain(this) {
            binding.toolbar.emailTitle.text = emailAsTitle
        }
    }

    /**
     * setInfoSubtitle and showLastSyncDate write the same label, so whichever runs last is what
     * the user sees.
     */
    override fun setInfoSubtitle(infoSubtitle: String) {
        LifecycleLaunch.launchMain(this) {
            binding.toolbar.infoSubtitle.text = infoSubtitle
        }
    }

    override fun showLastSyncDate(syncDate: String) {
        LifecycleLaunch.launchMain(this) {
            binding.toolbar.infoSubtitle.text = syncDate
        }
    }

    override fun setVerifyEmailVisible(visible: Boolean) {
        LifecycleLaunch.launchMainImmediate(this) {
            binding.verifyEmailItem.visibility = if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Most state methods below set the same group of views (manage button, upgrade layout and its
     * animated icon, managed-by container, one-line label, pro mode, title and expiry label), so
     * each replaces the previous state. Trial shows the upgrade layout, unlocks pro features and
     * shows an expiry label only when a period is given.
     */
    override fun showTrialState(subtitle: String?, period: SubscriptionPeriod?) {
        LifecycleLaunch.launchMain(this) {
            binding.manageSubscriptionButton.visibility = View.GONE
            // The cast below needs the upgrade icon's drawable to implement Animatable; otherwise
            // it throws ClassCastException. The other state methods make the same cast.
            binding.upgradeButtonLayout.visibility = View.VISIBLE
            (binding.upgradeIcon.drawable as Animatable).start()

            binding.subscriptionManagedByContainer.visibility = View.GONE
            binding.oneLineSubscriptionInfoLabel.visibility = View.GONE

            applyProMode(true)
            binding.subscriptionTitle.text = subtitle ?: profileSubtitle

            if (period != null) {
                // inTrial is true, so the trial suffix is appended, or trial_expired is shown once
                // no time is left.
                binding.expireInfoLabel.text = formatSubscriptionExpiry(period, true)
                binding.expireInfoLabel.visibility = View.VISIBLE
            } else {
                binding.expireInfoLabel.text = null
                binding.expireInfoLabel.visibility = View.GONE
            }
        }
    }

    /**
     * The same layout as trial, but the expiry label is always hidden.
     */
    override fun showPaidState(subtitle: String?) {
        LifecycleLaunch.launchMain(this) {
            binding.manageSubscriptionButton.visibility = View.GONE
            binding.upgradeButtonLayout.visibility = View.VISIBLE
            (binding.upgradeIcon.drawable as Animatable).start()
            binding.subscriptionManagedByContainer.visibility = View.GONE
            binding.oneLineSubscriptionInfoLabel.visibility = View.GONE

            applyProMode(true)
            binding.subscriptionTitle.text = subtitle ?: profileSubtitle
            binding.expireInfoLabel.visibility = View.GONE
            binding.expireInfoLabel.text = null
        }
    }

    /**
     * Passed to the navigator; dropped if the navigator does not exist yet.
     */
    override fun showChangeEmailState(changeEmailVisibilityState: AccountStartScreenPresenter.ChangeEmailVisibilityState) {
        LifecycleLaunch.launchMainImmediate(this) {
            accountRouter?.setChangeEmailVisibility(changeEmailVisibilityState)
        }
    }

    /**
     * The enable label is set on the row and also sent to the menu.
     */
    override fun showEnableTwoFactor() {
        LifecycleLaunch.launchMain(this) {
            binding.change2faStateItem.visibility = View.VISIBLE
            binding.change2faStateItem.text = getString(R.string.account_enable_2fa)
            accountRouter?.showEnableTwoFactor()
        }
    }

    override fun openDeepLink(uri: Uri?) {
        LifecycleLaunch.launchMain(this) {
            openBrowser(uri.toString())
        }
    }

    /**
     * Locks pro features through applyProMode(false), which turns the switch off and adds the
     * upgrade icon to the pro title, and shows the restore button.
     */
    override fun showRestoreSubscription(subtitle: String?) {
        LifecycleLaunch.launchMain(this) {
            binding.manageSubscriptionButton.visibility = View.GONE
            binding.upgradeButtonLayout.visibility = View.VISIBLE
            (binding.upgradeIcon.drawable as Animatable).start()
            binding.subscriptionManagedByContainer.visibility = View.GONE
            binding.oneLineSubscriptionInfoLabel.visibility = View.GONE

            applyProMode(false)
            binding.restoreSubscriptionButton.visibility = View.VISIBLE
            binding.subscriptionTitle.text = subtitle ?: profileSubtitle
            binding.expireInfoLabel.visibility = View.GONE
            binding.expireInfoLabel.text = null
        }
    }

    /**
     * isActive true hides the manage button, shows the upgrade layout with its icon animating and
     * unlocks pro features. isActive false shows the manage button, hides the upgrade layout,
     * stops the icon and locks pro features.
     */
    override fun showSubscriptionState(subtitle: String?, isActive: Boolean) {
        LifecycleLaunch.launchMain(this) {
            binding.manageSubscriptionButton.visibility = if (isActive) {
                View.GONE
            } else {
                View.VISIBLE
            }

            binding.upgradeButtonLayout.visibility = if (isActive) {
                View.VISIBLE
            } else {
                View.GONE
            }

            if (isActive) {
                (binding.upgradeIcon.drawable as Animatable).start()
            } else {
                (binding.upgradeIcon.drawable as Animatable).stop()
            }

            binding.subscriptionManagedByContainer.visibility = View.GONE
            binding.oneLineSubscriptionInfoLabel.visibility = View.GONE

            applyProMode(isActive)
            binding.subscriptionTitle.text = subtitle ?: profileSubtitle
            binding.expireInfoLabel.visibility = View.GONE
            binding.expireInfoLabel.text = null
        }
    }

    /**
     * Managed and renewable states lay out alike: pro features unlocked, the restore button shown,
     * and an expiry label only when a period is given.
     */
    override fun showManagedSubscription(subtitle: String?, period: SubscriptionPeriod?) {
        LifecycleLaunch.launchMain(this) {
            binding.manageSubscriptionButton.visibility = View.GONE
            binding.upgradeButtonLayout.visibility = View.VISIBLE
            (binding.upgradeIcon.drawable as Animatable).start()
            binding.subscriptionManagedByContainer.visibility = View.GONE
            binding.oneLineSubscriptionInfoLabel.visibility = View.GONE

            applyProMode(true)
            binding.subscriptionTitle.text = subtitle ?: profileSubtitle
            binding.restoreSubscriptionButton.visibility = View.VISIBLE

            if (period != null) {
                binding.expireInfoLabel.text = formatSubscriptionExpiry(period, true)
                binding.expireInfoLabel.visibility = View.VISIBLE
            } else {
                binding.expireInfoLabel.text = null
                binding.expireInfoLabel.visibility = View.GONE
            }
        }
    }

    override fun showRenewableSubscription(subtitle: String?, period: SubscriptionPeriod?) {
        LifecycleLaunch.launchMain(this) {
            binding.manageSubscriptionButton.visibility = View.GONE
            binding.upgradeButtonLayout.visibility = View.VISIBLE
            (binding.upgradeIcon.drawable as Animatable).start()
            binding.subscriptionManagedByContainer.visibility = View.GONE
            binding.oneLineSubscriptionInfoLabel.visibility = View.GONE

            applyProMode(true)
            binding.subscriptionTitle.text = subtitle ?: profileSubtitle
            binding.restoreSubscriptionButton.visibility = View.VISIBLE

            if (period != null) {
                binding.expireInfoLabel.text = formatSubscriptionExpiry(period, true)
                binding.expireInfoLabel.visibility = View.VISIBLE
            } else {
                binding.expireInfoLabel.text = null
                binding.expireInfoLabel.visibility = View.GONE
            }
        }
    }

    /**
     * Placeholder while subscription info loads: every subscription control is hidden and the
     * title shows loading text. proMode and the restore button are left untouched, so they keep
     * the previous state's values.
     */
    override fun showLoadingSubscription() {
        LifecycleLaunch.launchMain(this) {
            binding.manageSubscriptionButton.visibility = View.GONE
            binding.upgradeButtonLayout.visibility = View.GONE
            (binding.upgradeIcon.drawable as Animatable).stop()
            binding.subscriptionManagedByContainer.visibility = View.GONE
            binding.oneLineSubscriptionInfoLabel.visibility = View.GONE
            binding.expireInfoLabel.visibility = View.GONE
            binding.subscriptionTitle.text = getString(R.string.loading_subscription_info)
        }
    }

    /**
     * Premium hides both the manage button and the upgrade layout and unlocks pro features.
     */
    override fun showPremiumSubscription(subtitle: String?) {
        LifecycleLaunch.launchMain(this) {
            binding.manageSubscriptionButton.visibility = View.GONE
            binding.upgradeButtonLayout.visibility = View.GONE
            (binding.upgradeIcon.drawable as Animatable).start()
            binding.subscriptionManagedByContainer.visibility = View.GONE
            binding.oneLineSubscriptionInfoLabel.visibility = View.GONE

            applyProMode(true)
            binding.subscriptionTitle.text = subtitle ?: profileSubtitle
            binding.expireInfoLabel.visibility = View.GONE
            binding.expireInfoLabel.text = null
        }
    }

    /**
     * Shows the education text in the one-line label; showEducationActive sets the same views the
     * same way.
     */
    override fun showEducationSubscription(subtitle: String?) {
        LifecycleLaunch.launchMain(this) {
            binding.manageSubscriptionButton.visibility = View.GONE
            binding.upgradeButtonLayout.visibility = View.VISIBLE
            (binding.upgradeIcon.drawable as Animatable).start()
            binding.subscriptionManagedByContainer.visibility = View.GONE
            binding.oneLineSubscriptionInfoLabel.visibility = View.VISIBLE
            binding.oneLineSubscriptionInfoLabel.text = getString(R.string.education_subscription_active)
            applyProMode(true)
            binding.subscriptionTitle.text = subtitle ?: profileSubtitle
            binding.expireInfoLabel.visibility = View.GONE
            binding.expireInfoLabel.text = null
        }
    }

    /**
     * Shows the owner's name in the managed-by container and hides the upgrade layout.
     * showTeamManagedBy does the same, and showOrganizationManaged shows the organization's name
     * instead.
     */
    override fun showManagedBy(subtitle: String?, ownerName: String) {
        LifecycleLaunch.launchMain(this) {
            binding.manageSubscriptionButton.visibility = View.GONE
            binding.upgradeButtonLayout.visibility = View.GONE
            (binding.upgradeIcon.drawable as Animatable).stop()
            binding.subscriptionManagedByLabel.text = ownerName
            binding.subscriptionManagedByContainer.visibility = View.VISIBLE
            binding.oneLineSubscriptionInfoLabel.visibility = View.GONE
            applyProMode(true)
            binding.subscriptionTitle.text = subtitle ?: profileSubtitle
            binding.expireInfoLabel.visibility = View.GONE
            binding.expireInfoLabel.text = null
        }
    }

    override fun showTeamManagedBy(subtitle: String?, ownerName: String) {
        LifecycleLaunch.launchMain(this) {
            binding.manageSubscriptionButton.visibility = View.GONE
            binding.upgradeButtonLayout.visibility = View.GONE
            (binding.upgradeIcon.drawable as Animatable).stop()
            binding.subscriptionManagedByLabel.text = ownerName
            binding.subscriptionManagedByContainer.visibility = View.VISIBLE
            binding.oneLineSubscriptionInfoLabel.visibility = View.GONE
            applyProMode(true)
            binding.subscriptionTitle.text = subtitle ?: profileSubtitle
            binding.expireInfoLabel.visibility = View.GONE
            binding.expireInfoLabel.text = null
        }
    }

    override fun showOrganizationManaged(subtitle: String?, organizationName: String) {
        LifecycleLaunch.launchMainImmediate(this) {
            binding.manageSubscriptionButton.visibility = View.GONE
            binding.upgradeButtonLayout.visibility = View.GONE
            (binding.upgradeIcon.drawable as Animatable).stop()
            binding.subscriptionManagedByLabel.text = organizationName
            binding.subscriptionManagedByContainer.visibility = View.VISIBLE
            binding.oneLineSubscriptionInfoLabel.visibility = View.GONE
            applyProMode(true)
            binding.subscriptionTitle.text = subtitle ?: profileSubtitle
            binding.expireInfoLabel.visibility = View.GONE
            binding.expireInfoLabel.text = null
        }
    }

    override fun showEducationActive(subtitle: String?) {
        LifecycleLaunch.launchMain(this) {
            binding.manageSubscriptionButton.visibility = View.GONE
            binding.upgradeButtonLayout.visibility = View.VISIBLE
            (binding.upgradeIcon.drawable as Animatable).start()
            binding.subscriptionManagedByContainer.visibility = View.GONE
            binding.oneLineSubscriptionInfoLabel.visibility = View.VISIBLE
            binding.oneLineSubscriptionInfoLabel.text = getString(R.string.education_subscription_active)

            applyProMode(true)

            binding.subscriptionTitle.text = subtitle ?: profileSubtitle
            binding.expireInfoLabel.visibility = View.GONE
            binding.expireInfoLabel.text = null
        }
    }

    /**
     * The email is embedded in the address when present; see formatBillingAddress.
     */
    override fun showBillingAddress(userEmail: String?) {
        LifecycleLaunch.launchMain(this) {
            val address = formatBillingAddress(userEmail)
            openBrowser(address)
        }
    }

    /**
     * view?.let skips the snackbar once the view is gone, but the button line after it still reads
     * binding.
     */
    override fun showAlreadyPurchased() {
        LifecycleLaunch.launchMain(this) {
            view?.let {
                SnackbarHelper.make(requireContext(), it, R.string.subscription_purchased_already, 0)
                    .show()
            }

            binding.restoreSubscriptionButton.isEnabled = true
        }
    }

    override fun showNoSubscriptionFound() {
        LifecycleLaunch.launchMain(this) {
            view?.let {
                SnackbarHelper.make(requireContext(), it, R.string.no_subscription_found_snackbar, 0)
                    .show()
            }

            binding.restoreSubscriptionButton.isEnabled = true
        }
    }

    override fun showRestoreError() {
        LifecycleLaunch.launchMainImmediate(this) {
            view?.let {
                SnackbarHelper.makeErrorSnackbar(requireContext(), it, getString(R.string.error_restore_subscription), 0)
                    .show()
            }

            binding.restoreSubscriptionButton.isEnabled = true
        }
    }

    /**
     * The action string is both the intent action and the argument given to TwoFactorAuthArgs. A
     * "startDestination" string is added to the same bundle. The result returns through
     * twoFactorLauncher to presenter.onTwoFactorResult.
     */
    private fun startTwoFactorFlow(action: String) {
        LifecycleLaunch.launchMain(this) {
            twoFactorLauncher.launch(Intent(context, RequireTwoFactorAuthActivity::class.java).apply {
                this.action = action
                putExtras(
                    TwoFactorAuthArgs.Builder(action).build().toBundle().apply {
                        putString(
                            "startDestination",
                            "plainTwoFactorAuthDestination"
                        )
                    }
                )
            })
        }
    }

    override fun onUpgradeRequested() {
        LifecycleLaunch.launchMain(this) {
            presenter.onBillingClicked()
        }
    }

    override fun onSettingsRequested() {
        LifecycleLaunch.launchMain(this) {
            presenter.onSettingsClicked()
        }
    }

    /**
     * Goes through NavigationPopUpWhenLargeActivity with changeEmailLauncher, so the result code
     * reaches presenter.onChangeEmailResult. openChangePassword and openLogout follow the same
     * pattern with their own launchers.
     */
    override fun openChangeEmail() {
        LifecycleLaunch.launchMain(this) {
            NavigationPopUpWhenLargeActivity.startForResult(
                changeEmailLauncher,
                requireActivity(),
                NavigationPopUpWhenLargeActivity.NavigationDestination.ChangeEmailFlow
            )
        }
    }

    override fun openChangePassword() {
        LifecycleLaunch.launchMain(this) {
            NavigationPopUpWhenLargeActivity.startForResult(
                changePasswordLauncher,
                requireActivity(),
                NavigationPopUpWhenLargeActivity.NavigationDestination.ChangePasswordFlow
            )
        }
    }

    /**
     * Closes whatever dialog the presenter hands back, such as the one passed to
     * onSendEmailConfirmed.
     */
    override fun dismissDialog(dialog: DialogInterface) {
        LifecycleLaunch.launchMain(this) {
            dialog.dismiss()
        }
    }

    /**
     * Started without a launcher, so no result is routed back to this fragment.
     */
    override fun openEndOfTrial() {
        LifecycleLaunch.launchMain(this) {
            EndOfTrialActivity.start(
                requireActivity(),
                EndOfTrialActivity.Mode.GoPremium,
                AvoEvents.ChoosePlanSource.PROFILE_SCREEN_GO_PREMIUM
            )
        }
    }

    /**
     * The result is ignored by onEmptyResult; on return, onResume still calls
     * presenter.onViewResumed.
     */
    override fun openBackUpAndSync() {
        LifecycleLaunch.launchMain(this) {
            val intent = Intent(activity, NavigationRouterActivity::class.java)
            intent.action = "backUpAndSyncDevicesScreen"
            backUpAndSyncLauncher.launch(intent)
        }
    }

    override fun openLogout() {
        LifecycleLaunch.launchMain(this) {
            NavigationPopUpWhenLargeActivity.startForResult(
                logoutLauncher,
                requireActivity(),
                NavigationPopUpWhenLargeActivity.NavigationDestination.AccountLogoutFlow
            )
        }
    }

    /**
     * Each wrapper queues a block that queues another one inside startTwoFactorFlow.
     */
    override fun openTwoFactorEnable() {
        LifecycleLaunch.launchMain(this) {
            startTwoFactorFlow("actionTwoFactorEnable")
        }
    }

    override fun openTwoFactorDisable() {
        LifecycleLaunch.launchMain(this) {
            startTwoFactorFlow("actionTwoFactorDisable")
        }
    }

    override fun showDisableTwoFactor() {
        LifecycleLaunch.launchMain(this) {
            accountRouter?.showDisableTwoFactor()
        }
    }

    /**
     * Yes hands the still-open dialog to the presenter; No dismisses it here.
     */
    override fun showSendEmailDialog() {
        LifecycleLaunch.launchMain(this) {
            val builder = MaterialAlertDialogBuilder(requireContext())
            builder.setTitle(R.string.email_verification)
                .setMessage(R.string.send_email_dialog_message)
                .setPositiveButton(R.string.yes) { dialog, _ ->
                    presenter.onSendEmailConfirmed(dialog)
                }
                .setNegativeButton(R.string.no) { dialog, _ ->
                    dialog.dismiss()
                }

            builder.create().show()
        }
    }

    /**
     * When locked, the switch never flips and the presenter is told directly.
     */
    private fun toggleProMode() {
        if (proMode) {
            binding.proFeatureSwitch.isChecked = !binding.proFeatureSwitch.isChecked
        } else {
            presenter.onProFeatureLocked()
        }
    }

    /**
     * proMode is assigned before the switch is cleared. That way the change listener, firing with
     * false, takes the locked branch and does nothing instead of reporting
     * onProFeatureToggled(false). Passing true only sets the flag; the switch and the title
     * drawable stay as they are.
     */
    private fun applyProMode(enabled: Boolean) {
        proMode = enabled
        if (!enabled) {
            binding.proFeatureSwitch.isChecked = false

            binding.proFeatureTitle.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(requireContext(), R.drawable.upgrade_pro_icon),
                null
            )
        }
    }

    override fun setManageEnabled(enabled: Boolean) {
        LifecycleLaunch.launchMainImmediate(this) {
            binding.secondaryItem.isEnabled = enabled
        }
    }

    /**
     * Reached from observeSubscriptionState when the restore finds the user logged out. It uses
     * startActivity rather than a launcher, so no result returns here. The free plan is hidden in
     * the registration flow.
     */
    private fun openRegistration() {
        val intent =
            Intent(requireContext(), LoginActivity::class.java).apply {
                action = "registrationFlowAction"
                putExtras(
                    RegistrationArgs.Builder(
                        RC_ONBOARDING,
                        true,
                        true
                    ).setShowFreePlan(false).build().toBundle()
                )
            }

        startActivity(intent)
    }

    /**
     * Uses the view's own context and shows nothing once the view is gone; showError behaves the
     * same with an error snackbar.
     */
    override fun showMessage(message: String) {
        LifecycleLaunch.launchMain(this) {
            view?.let {
                SnackbarHelper.makeSnackbar(it.context, it, message, 0)
                    .show()
            }
        }
    }

    override fun showError(errorMessage: String) {
        LifecycleLaunch.launchMain(this) {
            view?.let {
                SnackbarHelper.makeErrorSnackbar(it.context, it, errorMessage, 0)
                    .show()
            }
        }
    }

    /**
     * A null or blank email, such as "" or "  ", selects the string holding only the billing
     * address; any other email is formatted in with it.
     */
    private fun formatBillingAddress(userEmail: String?): String {
        return if (userEmail.isNullOrBlank()) {
            getString(R.string.billing_address_no_email, EXTERNAL_BILLING_ADDRESS)
        } else {
            getString(
                R.string.billing_address_with_email,
                EXTERNAL_BILLING_ADDRESS,
                userEmail
            )
        }
    }

    /**
     * For example, time 3 with the days label and inTrial false formats subscription_time_left
     * with an empty suffix. trim then strips any leading or trailing whitespace, such as a gap
     * left by that empty suffix.
     */
    private fun formatTimeLeft(time: Int, unit: String, inTrial: Boolean): String {
        val trialSuffix = if (inTrial) getString(R.string.in_trial_suffix) else ""
        return getString(R.string.subscription_time_left, time, unit, trialSuffix)
            .trim()
    }

    /**
     * The icon spins once every 1000 ms with no repeat limit, until stopSyncAnimation ends it.
     */
    private fun startSyncAnimation() {
        LifecycleLaunch.launchMain(this) {
            binding.toolbar.actionBarCustomRightButton.setImageDrawable(syncIcon)
            rotationAnimator.repeatCount = ObjectAnimator.INFINITE
            rotationAnimator.duration = 1000L
            rotationAnimator.start()
        }
    }

    /**
     * end() jumps to the final value of -360 degrees, a full turn, so the icon rests in its normal
     * orientation before the three-dots icon replaces it.
     */
    private fun stopSyncAnimation() {
        LifecycleLaunch.launchMain(this) {
            rotationAnimator.end()
            binding.toolbar.actionBarCustomRightButton.setImageDrawable(threeDotsIcon)
        }
    }

    private fun createSyncIcon(): Drawable? {
        return ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_sync
        )
    }

    private fun createThreeDotsIcon(): Drawable? {
        return ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_three_dots
        )
    }

    private fun createProfileSubtitle(): String {
        return getString(R.string.account_profile_subtitle)
    }

    /**
     * Animates the button's rotation property from 0 to -360 degrees, one full counterclockwise
     * turn per cycle.
     */
    private fun createRotationAnimator(): ObjectAnimator {
        return ObjectAnimator.ofFloat(binding.toolbar.actionBarCustomRightButton, "rotation", 0f, -360f)
    }

    /**
     * Picks the largest unit that is still positive. For example, days 0 and hours 5 gives the
     * pair (5, the hours plural label for 5), which goes on to formatTimeLeft. When days, hours
     * and minutes are all 0 or less, the else branch returns early with trial_expired when inTrial
     * is true, otherwise expired. All three values are computed before the choice.
     */
    private fun formatSubscriptionExpiry(
        expiryDate: SubscriptionPeriod,
        inTrial: Boolean
    ): String {
        val days = SubscriptionPeriodUtils.getDaysLeft(expiryDate)
        val hours = SubscriptionPeriodUtils.getHoursLeft(expiryDate)
        val minutes = SubscriptionPeriodUtils.getMinutesLeft(expiryDate)

        val expirePair = when {
            days > 0 -> Pair(
                days,
                resources.getQuantityString(R.plurals.expire_days_label, days)
            )
            hours > 0 -> Pair(
                hours,
                resources.getQuantityString(R.plurals.expire_hours_label, hours)
            )
            minutes > 0 -> Pair(
                minutes,
                resources.getQuantityString(R.plurals.expire_minutes_label, minutes)
            )
            else -> return if (inTrial) getString(R.string.trial_expired) else getString(R.string.expired)
        }

        return formatTimeLeft(expirePair.first, expirePair.second, inTrial)
    }

    private fun onSecondaryClick() {
        presenter.onSecondaryClicked()
    }

    private fun onBackUpClick() {
        presenter.onBackUpClicked()
    }

    private fun onBillingClick() {
        presenter.onBillingClicked()
    }

    private fun onSyncClick() {
        presenter.onSyncClicked()
    }

    private fun onManageSubscriptionClick() {
        presenter.onManageSubscriptionClicked()
    }

    private fun onVerifyEmailClick() {
        presenter.onVerifyEmailClicked()
    }

    private fun onTwoFactorClick() {
        presenter.onTwoFactorClicked()
    }

    private fun onUpgradeClick() {
        presenter.onUpgradeClicked()
    }

    /**
     * If no installed app can handle the VIEW intent, startActivity is skipped and a dialog shows
     * the address as plain text.
     */
    private fun openBrowser(address: String) {
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse(address)
        ).let {
            if (it.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(it)
            } else {
                MaterialAlertDialogBuilder(requireActivity())
                    .setTitle(R.string.message_could_not_open_browser)
                    .setMessage(address)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
    }

    /**
     * A suspend function, so it can only run inside a coroutine; here that is startAccountFlow's
     * LifecycleLaunch block. The outcome is reported to the presenter as verified or not verified.
     */
    private suspend fun checkEmailVerified() {
        if (subscriptionInteractor.isEmailVerified()) {
            presenter.onEmailVerified()
        } else {
            presenter.onEmailNotVerified()
        }
    }

    /**
     * Hides both the row and the menu's two-factor entry; showEnableTwoFactor shows the row again.
     */
    override fun hideTwoFactorItem() {
        LifecycleLaunch.launchMain(this) {
            binding.change2faStateItem.visibility = View.GONE
            accountRouter?.hideTwoFactor()
        }
    }

    /**
     * RC_ONBOARDING is the request code given to onboarding and to the registration arguments;
     * EXTERNAL_BILLING_ADDRESS is inserted into both billing address strings.
     */
    companion object {
        private const val RC_ONBOARDING = 105
        private const val EXTERNAL_BILLING_ADDRESS = "https://billing.example/"
    }
}
