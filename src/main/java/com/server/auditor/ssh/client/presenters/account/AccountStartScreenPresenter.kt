/*
 * Fills the account screen from stored data and keeps it current: opening shows the stored e-mail,
 * name and avatar, then syncAccount runs a profile and bulk sync and redraws the parts that depend
 * on it. onUserTypeChanged draws the plan section from a UserType and keeps it in userType for the
 * Pro toggle's check. SSO and two-factor flags are read from preferences on every use, so each
 * redraw sees the latest stored value. Two-factor, e-mail and password flows trigger a new sync
 * only on RESULT_OK, and a finished logout closes the screen.
 */
package com.server.auditor.ssh.client.presenters.account

import android.app.Activity
import android.content.DialogInterface
import androidx.lifecycle.LiveData
import app.history.AccountAccessObjectsInteractor
import app.history.AvatarLoader
import app.sync.EnterprisePlanInfoRepository
import app.sync.UserRepository
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.account.AccountView
import com.server.auditor.ssh.client.models.UserType
import com.server.auditor.ssh.client.models.isAutoRenewable
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import di.AppServiceLocator.INSTANCE as ServiceLocator
import java.io.IOException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.MvpPresenter
import moxy.presenterScope
import storage.KeyValueStore
import subscription.AccountUserTypeProvider

/**
 * The account screen: shows the signed-in account and its plan as the last sync stored them,
 * syncs it anew when opened and after a flow that changed it, and opens what the account can do.
 */
class AccountStartScreenPresenter(private val syncServiceHelper: SyncServiceHelper) : MvpPresenter<AccountView>() {

    /** Whether the account may change its e-mail here (an SSO account's comes from its provider). */
    enum class ChangeEmailVisibilityState { Visible, Hidden }

    private val storage = TermiusStorage.getInstance()
    private val preferences = storage.insensitiveKeyValueRepository
    /**
     * Builds the user type from stored account data, analytics and enterprise plan info;
     * getUserType hands out its LiveData.
     */
    private val userTypeProvider = AccountUserTypeProvider(
        storage,
        ServiceLocator.analyticsStore,
        KeyValueStore(preferences),
        EnterprisePlanInfoRepository(preferences, ServiceLocator.lenientJson),
        AccountAccessObjectsInteractor(ServiceLocator.analyticsStore),
    )
    /**
     * Undefined until onUserTypeChanged runs; until then isPaidPlan passes only with an active
     * stored subscription.
     */
    private var userType: UserType = UserType.Undefined

    /**
     * Read from the stored API key on each use; empty when there is none.
     */
    private val email get() = storage.apiKey?.username.orEmpty()
    private val hasSso get() = preferences.getBoolean("has_sso", false)
    private val isTwoFactorEnabled get() = preferences.getBoolean("settingsTwoFactorEnabled", false)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showLoadingSubscription()
        viewState.setEmailTitle(email)
        val name = UserRepository(preferences).getAccountName()
        // Initials come from the e-mail and the stored account name.
        viewState.showAvatar(R.drawable.account_avatar, AvatarLoader().getInitials(email, name))
        viewState.setInfoSubtitle(name)
        viewState.startAccountFlow()
        // The sync runs after the stored values are shown, so the screen has content while it
        // waits.
        syncAccount()
    }

    fun getUserType(): LiveData<UserType> = userTypeProvider.getUserTypeLiveData()

    fun onViewResumed() = showTwoFactorState()

    fun onSyncClicked() = syncAccount()

    /** Syncs the account; the stored plan it brings shows through the user type. */
    private fun syncAccount() {
        presenterScope.launch {
            viewState.showSyncInProgress()
            // Manage stays disabled until the sync job finishes; join suspends this coroutine
            // until then.
            viewState.setManageEnabled(false)
            syncServiceHelper.startProfileAndBulkSync().join()
            viewState.setManageEnabled(true)
            viewState.onAccountLoaded()
            // A confirmed e-mail hides the verify item; an unconfirmed one leaves it as it was.
            if (storage.isEmailConfirmed) viewState.setVerifyEmailVisible(false)
            showTwoFactorState()
        }
    }

    fun onToolbarReady() {
        // An SSO account can't change its e-mail here.
        viewState.showChangeEmailState(if (hasSso) ChangeEmailVisibilityState.Hidden else ChangeEmailVisibilityState.Visible)
        showTwoFactorState()
    }

    /**
     * SSO takes precedence: the two-factor item is hidden even when two-factor is enabled.
     */
    private fun showTwoFactorState() = when {
        hasSso -> viewState.hideTwoFactorItem()
        isTwoFactorEnabled -> viewState.showDisableTwoFactor()
        else -> viewState.showEnableTwoFactor()
    }

    fun onMenuButtonClicked() = viewState.showAccountMenu()

    fun onBackPressed() = viewState.closeScreen()

    fun onSettingsClicked() = viewState.closeScreen()

    fun onUserTypeChanged(userType: UserType) {
        // Kept for isPaidPlan, so the Pro toggle checks the plan shown last.
        this.userType = userType
        // Null for types without a subscription period, such as Starter.
        val period = subscriptionPeriodOf(userType)
        when (userType) {
            UserType.Undefined -> viewState.showLoadingSubscription()
            is UserType.Starter -> {
                viewState.showRestoreSubscription(text(R.string.account_plan_starter))
                // Only Starter offers restoring a purchase.
                viewState.setRestoreVisible(true)
            }
            is UserType.ProTrial ->
                if (userType.expired) viewState.showSubscriptionState(text(R.string.account_plan_trial), false)
                else viewState.showTrialState(text(R.string.account_plan_trial), period)
            is UserType.Pro -> when {
                userType.expired -> viewState.showSubscriptionState(text(R.string.account_plan_pro), false)
                // A Pro plan that hasn't expired shows as renewable only when its period is
                // auto-renewable; a non-expired Pro with a null period falls to the premium state.
                period?.isAutoRenewable() == true -> viewState.showRenewableSubscription(text(R.string.account_plan_pro), period)
                else -> viewState.showPremiumSubscription(text(R.string.account_plan_pro))
            }
            is UserType.TeamTrialWithPro -> viewState.showPaidState(text(R.string.account_plan_pro))
            is UserType.TeamMember -> viewState.showTeamManagedBy(text(R.string.account_plan_team), userType.team)
            is UserType.BusinessTeamMember -> viewState.showTeamManagedBy(text(R.string.account_plan_business), userType.team)
            is UserType.TeamOwner, is UserType.BusinessTeamOwner, is UserType.TeamTrialOwner ->
                viewState.showManagedSubscription(text(R.string.account_plan_team), period)
            is UserType.GitHubStudent, is UserType.GitHubTeacher -> viewState.showEducationSubscription(text(R.string.account_plan_education))
            is UserType.Enterprise -> viewState.showOrganizationManaged(text(R.string.account_plan_enterprise), userType.planName.orEmpty())
        }
        // After every type change the checkbox shows the stored Pro mode, whatever the plan.
        viewState.setProCheckbox(storage.isProModeActive)
    }

    /**
     * Only the trial, Pro and owner types carry a period; members, education and enterprise types
     * get null.
     */
    private fun subscriptionPeriodOf(userType: UserType) = when (userType) {
        is UserType.ProTrial -> userType.subscriptionPeriod
        is UserType.Pro -> userType.subscriptionPeriod
        is UserType.TeamOwner -> userType.subscriptionPeriod
        is UserType.BusinessTeamOwner -> userType.subscriptionPeriod
        is UserType.TeamTrialOwner -> userType.subscriptionPeriod
        else -> null
    }

    /** Pro features can be switched only on a paid plan that hasn't run out. */
    private fun isPaidPlan() = storage.isSubscriptionActive || when (val type = userType) {
        is UserType.Pro -> !type.expired
        is UserType.TeamTrialWithPro, is UserType.Enterprise -> true
        else -> false
    }

    fun onProFeatureToggled(enabled: Boolean) {
        // On a plan that isn't paid the switch is forced back off and nothing is stored; an
        // unexpired ProTrial without an active subscription is refused this way.
        if (!isPaidPlan()) {
            viewState.setProCheckbox(false)
            onProFeatureLocked()
            return
        }
        // Stored first, then the checkbox follows the stored choice.
        storage.setProModeActive(enabled)
        viewState.setProCheckbox(enabled)
    }

    fun onProFeatureLocked() = viewState.showMessage(text(R.string.account_pro_feature_locked))

    fun onRestoreSubscriptionClicked() = viewState.observeSubscriptionState()

    fun onActiveSubscriptionRestored() {
        viewState.setRestoreVisible(false)
        viewState.showAlreadyPurchased()
    }

    fun onTrialSubscriptionRestored() = viewState.setRestoreVisible(false)

    /** The store held no purchase, or the API refused the one it held. */
    fun onRestoreSubscriptionFailed() = viewState.showNoSubscriptionFound()

    fun onUpgradeClicked() = viewState.openEndOfTrial()

    fun onManageSubscriptionClicked() = viewState.openEndOfTrial()

    fun onBillingClicked() = viewState.showBillingAddress(email)

    fun onBackUpClicked() = viewState.openBackUpAndSync()

    fun onSecondaryClicked() = viewState.openLogout()

    fun onEmailVerified() = viewState.setVerifyEmailVisible(false)

    fun onEmailNotVerified() = viewState.setVerifyEmailVisible(true)

    fun onVerifyEmailClicked() = viewState.showSendEmailDialog()

    /** Asks the API to send the e-mail that confirms the account's address. */
    fun onSendEmailConfirmed(dialog: DialogInterface) {
        // The dialog closes before the request, so it doesn't wait on the network.
        viewState.dismissDialog(dialog)
        presenterScope.launch {
            val sent = try {
                // Runs on the primary dispatcher; a missing authenticated client, an unsuccessful
                // response or an IOException all count as not sent, while other exceptions aren't
                // caught here.
                withContext(ServiceLocator.primaryDispatcher) {
                    ServiceLocator.backgroundSyncApiClientFactory.createAuthenticatedRestApiClient()
                        ?.requestEmailConfirmation()?.isSuccessful == true
                }
            } catch (e: IOException) {
                false
            }
            if (sent) viewState.showMessage(text(R.string.email_verification_sent))
            else viewState.showError(text(R.string.email_verification_failed))
        }
    }

    /**
     * Opens the flow that reverses the stored two-factor state.
     */
    fun onTwoFactorClicked() = if (isTwoFactorEnabled) viewState.openTwoFactorDisable() else viewState.openTwoFactorEnable()

    fun onTwoFactorResult(resultCode: Int) = syncIfDone(resultCode)

    fun onChangeEmailResult(resultCode: Int) = syncIfDone(resultCode)

    fun onChangePasswordResult(resultCode: Int) = syncIfDone(resultCode)

    /** A finished logout leaves no account to show. */
    fun onLogoutResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) viewState.closeScreen()
    }

    private fun syncIfDone(resultCode: Int) {
        // Any other result, such as a cancelled flow, leaves the screen as it was.
        if (resultCode == Activity.RESULT_OK) syncAccount()
    }

    /**
     * Resolves strings through the application context, not through the view.
     */
    private fun text(id: Int) = TermiusApplication.getTermiusAppContext().getString(id)
}
