/*
 * Stands in for DebugView: every DebugView call is routed through keep or once, keyed by the
 * method's own name, with a lambda that repeats the call on a real view. Checkbox states, the
 * theme mode and listener registration use keep, while confirmations, dialogs and snackbars use
 * once.
 */
package com.server.auditor.ssh.client.debug

import com.server.auditor.ssh.client.contracts.CommandViewState

/** The debug panel's state is replayed to a recreated view; snackbars and dialogs show once. */
class DebugViewState : CommandViewState<DebugView>(), DebugView {
    /**
     * Keys follow the method names one to one, so a new DebugView method needs an override here
     * with its own key.
     */
    override fun setDebugModeChecked(checked: Boolean) = keep("setDebugModeChecked") { it.setDebugModeChecked(checked) }
    override fun setDataSharedChecked(checked: Boolean) = keep("setDataSharedChecked") { it.setDataSharedChecked(checked) }
    /**
     * Confirmations go through once, so a recreated view does not ask the same question again.
     */
    override fun showGenerateNewLocalCryptoConfirmation() = once("showGenerateNewLocalCryptoConfirmation") { it.showGenerateNewLocalCryptoConfirmation() }
    override fun setTrialPromoShowedChecked(checked: Boolean) = keep("setTrialPromoShowedChecked") { it.setTrialPromoShowedChecked(checked) }
    override fun showClearLastSyncTimeConfirmation() = once("showClearLastSyncTimeConfirmation") { it.showClearLastSyncTimeConfirmation() }
    override fun showDebugThemeMode(themeMode: Int) = keep("showDebugThemeMode") { it.showDebugThemeMode(themeMode) }
    override fun setIntroductoryOfferFlowChecked(checked: Boolean) = keep("setIntroductoryOfferFlowChecked") { it.setIntroductoryOfferFlowChecked(checked) }
    /**
     * The snackbar text is captured by the lambda.
     */
    override fun showInfoSnackbar(text: String) = once("showInfoSnackbar") { it.showInfoSnackbar(text) }
    /**
     * registerControlListeners uses keep, so a recreated view gets its control listeners wired
     * again.
     */
    override fun registerControlListeners() = keep("registerControlListeners") { it.registerControlListeners() }
    override fun showConnectionProgressDialog() = once("showConnectionProgressDialog") { it.showConnectionProgressDialog() }
    override fun setDebugEnabledChecked(checked: Boolean) = keep("setDebugEnabledChecked") { it.setDebugEnabledChecked(checked) }
    override fun showSuccessSnackbar() = once("showSuccessSnackbar") { it.showSuccessSnackbar() }
    override fun setShowRateUsItemChecked(checked: Boolean) = keep("setShowRateUsItemChecked") { it.setShowRateUsItemChecked(checked) }
    override fun setWelcomeScreenShownChecked(checked: Boolean) = keep("setWelcomeScreenShownChecked") { it.setWelcomeScreenShownChecked(checked) }
    override fun showChangingPasswordDialog() = once("showChangingPasswordDialog") { it.showChangingPasswordDialog() }
    override fun showErrorSnackbar() = once("showErrorSnackbar") { it.showErrorSnackbar() }
}
