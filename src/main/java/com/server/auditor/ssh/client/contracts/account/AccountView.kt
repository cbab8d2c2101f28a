/*
 * Declares what the account presenter tells its screen, and a view state that forwards each call
 * to the view handed to a keep or once block. Keep commands are grouped by tag around parts of the
 * screen: avatar, email, subtitle, sync, manage, verifyEmail, changeEmail, twoFactor, pro, restore
 * and the shared subscription state key. Openings of other screens, dialogs, messages and errors
 * go through once, each under its own tag except the two onboarding openers. A new subscription
 * variant must be declared in AccountView and filed under STATE here, alongside the other
 * variants.
 */
package com.server.auditor.ssh.client.contracts.account

import android.content.DialogInterface
import android.net.Uri
import com.server.auditor.ssh.client.contracts.CommandViewState
import com.server.auditor.ssh.client.models.SubscriptionPeriod
import com.server.auditor.ssh.client.presenters.account.AccountStartScreenPresenter.ChangeEmailVisibilityState
import moxy.MvpView

/** The account screen: the account, its subscription state and what can be done with them. */
interface AccountView : MvpView {
    fun startAccountFlow()
    fun showAccountMenu()
    fun closeScreen()
    /**
     * avatarResId is a resource id that is passed together with the initials in one call, so the
     * view state keeps both under the 'avatar' tag as one command.
     */
    fun showAvatar(avatarResId: Int, avatarInitials: String)
    fun setEmailTitle(emailAsTitle: String)
    fun setInfoSubtitle(infoSubtitle: String)
    fun showLastSyncDate(syncDate: String)
    fun showSyncInProgress()
    fun onAccountLoaded()
    fun setManageEnabled(enabled: Boolean)
    fun setVerifyEmailVisible(visible: Boolean)
    fun showSendEmailDialog()
    fun dismissDialog(dialog: DialogInterface)
    /**
     * The visibility state type comes from AccountStartScreenPresenter and reaches the view
     * unchanged.
     */
    fun showChangeEmailState(changeEmailVisibilityState: ChangeEmailVisibilityState)
    fun showEnableTwoFactor()
    fun showDisableTwoFactor()
    fun hideTwoFactorItem()
    fun openTwoFactorEnable()
    fun openTwoFactorDisable()
    fun openLogout()
    fun openOnboarding()
    fun openOnboardingWithCode(requestCode: Int)
    fun openEndOfTrial()
    fun openBackUpAndSync()
    fun openDeepLink(uri: Uri?)
    /**
     * userEmail may be null and is passed on as it comes.
     */
    fun showBillingAddress(userEmail: String?)
    fun setProCheckbox(checked: Boolean)
    fun setRestoreVisible(visible: Boolean)
    fun observeSubscriptionState()
    fun showLoadingSubscription()
    /**
     * From here to showOrganizationManaged every subtitle is nullable, and the view state files
     * all of these variants under STATE.
     */
    fun showRestoreSubscription(subtitle: String?)
    fun showTrialState(subtitle: String?, period: SubscriptionPeriod?)
    fun showPaidState(subtitle: String?)
    fun showSubscriptionState(subtitle: String?, isActive: Boolean)
    fun showManagedSubscription(subtitle: String?, period: SubscriptionPeriod?)
    fun showRenewableSubscription(subtitle: String?, period: SubscriptionPeriod?)
    fun showPremiumSubscription(subtitle: String?)
    fun showEducationSubscription(subtitle: String?)
    fun showEducationActive(subtitle: String?)
    fun showManagedBy(subtitle: String?, ownerName: String)
    fun showTeamManagedBy(subtitle: String?, ownerName: String)
    fun showOrganizationManaged(subtitle: String?, organizationName: String)
    fun showAlreadyPurchased()
    fun showNoSubscriptionFound()
    fun showRestoreError()
    fun showMessage(message: String)
    fun showError(errorMessage: String)
}

/**
 * Keeps what the screen shows (the account, its subscription state, the menu's states) for a view
 * attached later; openings and messages reach the attached view once.
 */
class AccountViewState : CommandViewState<AccountView>(), AccountView {
    /**
     * startAccountFlow is the one opening-style command that goes through keep rather than once.
     */
    override fun startAccountFlow() = keep("startAccountFlow") { it.startAccountFlow() }
    override fun showAccountMenu() = once("showAccountMenu") { it.showAccountMenu() }
    override fun closeScreen() = once("closeScreen") { it.closeScreen() }
    override fun showAvatar(avatarResId: Int, avatarInitials: String) = keep("avatar") { it.showAvatar(avatarResId, avatarInitials) }
    override fun setEmailTitle(emailAsTitle: String) = keep("email") { it.setEmailTitle(emailAsTitle) }
    /**
     * setInfoSubtitle and showLastSyncDate share the 'subtitle' tag, so a plain subtitle and a
     * last-sync date are kept under one key.
     */
    override fun setInfoSubtitle(infoSubtitle: String) = keep("subtitle") { it.setInfoSubtitle(infoSubtitle) }
    override fun showLastSyncDate(syncDate: String) = keep("subtitle") { it.showLastSyncDate(syncDate) }
    /**
     * showSyncInProgress and onAccountLoaded share the 'sync' tag, which puts the in-progress call
     * and the loaded call under one key.
     */
    override fun showSyncInProgress() = keep("sync") { it.showSyncInProgress() }
    override fun onAccountLoaded() = keep("sync") { it.onAccountLoaded() }
    override fun setManageEnabled(enabled: Boolean) = keep("manage") { it.setManageEnabled(enabled) }
    override fun setVerifyEmailVisible(visible: Boolean) = keep("verifyEmail") { it.setVerifyEmailVisible(visible) }
    override fun showSendEmailDialog() = once("showSendEmailDialog") { it.showSendEmailDialog() }
    /**
     * The DialogInterface to dismiss is captured in the once block and handed to the view.
     */
    override fun dismissDialog(dialog: DialogInterface) = once("dismissDialog") { it.dismissDialog(dialog) }
    override fun showChangeEmailState(changeEmailVisibilityState: ChangeEmailVisibilityState) =
        keep("changeEmail") { it.showChangeEmailState(changeEmailVisibilityState) }
    /**
     * The three two-factor item states (enable, disable, hidden) share the 'twoFactor' tag, while
     * openTwoFactorEnable and openTwoFactorDisable below are separate once commands.
     */
    override fun showEnableTwoFactor() = keep("twoFactor") { it.showEnableTwoFactor() }
    override fun showDisableTwoFactor() = keep("twoFactor") { it.showDisableTwoFactor() }
    override fun hideTwoFactorItem() = keep("twoFactor") { it.hideTwoFactorItem() }
    override fun openTwoFactorEnable() = once("openTwoFactorEnable") { it.openTwoFactorEnable() }
    override fun openTwoFactorDisable() = once("openTwoFactorDisable") { it.openTwoFactorDisable() }
    override fun openLogout() = once("openLogout") { it.openLogout() }
    override fun openOnboarding() = once("openOnboarding") { it.openOnboarding() }
    /**
     * openOnboardingWithCode reuses the 'openOnboarding' tag of the plain opener and passes
     * requestCode through unchanged.
     */
    override fun openOnboardingWithCode(requestCode: Int) = once("openOnboarding") { it.openOnboardingWithCode(requestCode) }
    override fun openEndOfTrial() = once("openEndOfTrial") { it.openEndOfTrial() }
    override fun openBackUpAndSync() = once("openBackUpAndSync") { it.openBackUpAndSync() }
    /**
     * uri may be null and is forwarded unchanged.
     */
    override fun openDeepLink(uri: Uri?) = once("openDeepLink") { it.openDeepLink(uri) }
    override fun showBillingAddress(userEmail: String?) = once("showBillingAddress") { it.showBillingAddress(userEmail) }
    override fun setProCheckbox(checked: Boolean) = keep("pro") { it.setProCheckbox(checked) }
    override fun setRestoreVisible(visible: Boolean) = keep("restore") { it.setRestoreVisible(visible) }
    /**
     * observeSubscriptionState goes through once, while the subscription state commands below go
     * through keep under STATE.
     */
    override fun observeSubscriptionState() = once("observeSubscriptionState") { it.observeSubscriptionState() }
    /**
     * Thirteen commands, from showLoadingSubscription to showOrganizationManaged, share the STATE
     * tag, so every subscription variant is filed under one key whichever variant was called.
     */
    override fun showLoadingSubscription() = keep(STATE) { it.showLoadingSubscription() }
    override fun showRestoreSubscription(subtitle: String?) = keep(STATE) { it.showRestoreSubscription(subtitle) }
    override fun showTrialState(subtitle: String?, period: SubscriptionPeriod?) = keep(STATE) { it.showTrialState(subtitle, period) }
    override fun showPaidState(subtitle: String?) = keep(STATE) { it.showPaidState(subtitle) }
    override fun showSubscriptionState(subtitle: String?, isActive: Boolean) = keep(STATE) { it.showSubscriptionState(subtitle, isActive) }
    override fun showManagedSubscription(subtitle: String?, period: SubscriptionPeriod?) = keep(STATE) { it.showManagedSubscription(subtitle, period) }
    override fun showRenewableSubscription(subtitle: String?, period: SubscriptionPeriod?) = keep(STATE) { it.showRenewableSubscription(subtitle, period) }
    override fun showPremiumSubscription(subtitle: String?) = keep(STATE) { it.showPremiumSubscription(subtitle) }
    override fun showEducationSubscription(subtitle: String?) = keep(STATE) { it.showEducationSubscription(subtitle) }
    override fun showEducationActive(subtitle: String?) = keep(STATE) { it.showEducationActive(subtitle) }
    override fun showManagedBy(subtitle: String?, ownerName: String) = keep(STATE) { it.showManagedBy(subtitle, ownerName) }
    override fun showTeamManagedBy(subtitle: String?, ownerName: String) = keep(STATE) { it.showTeamManagedBy(subtitle, ownerName) }
    override fun showOrganizationManaged(subtitle: String?, organizationName: String) = keep(STATE) { it.showOrganizationManaged(subtitle, organizationName) }
    /**
     * The purchase-restore results (showAlreadyPurchased, showNoSubscriptionFound and
     * showRestoreError) go through once, as do messages and errors.
     */
    override fun showAlreadyPurchased() = once("showAlreadyPurchased") { it.showAlreadyPurchased() }
    override fun showNoSubscriptionFound() = once("showNoSubscriptionFound") { it.showNoSubscriptionFound() }
    override fun showRestoreError() = once("showRestoreError") { it.showRestoreError() }
    override fun showMessage(message: String) = once("showMessage") { it.showMessage(message) }
    override fun showError(errorMessage: String) = once("showError") { it.showError(errorMessage) }

    /**
     * STATE is private to the view state, and one constant keeps the thirteen subscription
     * commands from drifting onto different tags.
     */
    private companion object {
        const val STATE = "subscriptionState"
    }
}
