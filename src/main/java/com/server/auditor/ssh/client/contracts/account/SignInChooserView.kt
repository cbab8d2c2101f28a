/*
 * Declares the sign-in chooser's view calls and a view state that forwards each one to the view
 * handed to a keep or once block. Loading, the options area, the retry button, header, mode and
 * option updates go through keep, grouped as 'loading' and 'options' where calls change the same
 * area. Results, alerts, messages, dismissal, the second step, state restoring and result handling
 * go through once.
 */
package com.server.auditor.ssh.client.contracts.account

import android.content.Intent
import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication
import com.server.auditor.ssh.client.contracts.CommandViewState
import moxy.MvpView

/** The sign-in chooser: e-mail, or a single sign-on. */
interface SignInChooserView : MvpView {
    fun showLoading()
    fun hideLoading()
    /**
     * showSuccess and showConfirmation take the same four arguments in the same order, and the
     * view state keeps them under separate once tags.
     */
    fun showSuccess(mode: Int, authentication: FirebaseSingleSignOnAuthentication, isSynced: Boolean, isLocal: Boolean)
    fun showConfirmation(mode: Int, authentication: FirebaseSingleSignOnAuthentication, isSynced: Boolean, isLocal: Boolean)
    fun showErrorMessage(message: String)
    fun showAlert(message: String)
    fun showCancelled()
    fun showOptions()
    fun showInfo(message: String)
    fun showSignInStarted()
    fun dismiss()
    fun openSecondStep()
    fun restoreState(mode: Int, isLocal: Boolean, isSynced: Boolean)
    fun updateOptions(mode: Int, isLocal: Boolean, isSynced: Boolean)
    fun showRetryButton()
    fun handleResult(intent: Intent?)
    fun showChooserView(mode: Int, isLocal: Boolean, isSynced: Boolean)
    fun hideChooserOptions()
    fun showHeader()
    fun showMode(mode: Int)
}

class SignInChooserViewState : CommandViewState<SignInChooserView>(), SignInChooserView {
    /**
     * showLoading and hideLoading share the 'loading' tag, so the loading indicator's two states
     * sit under one key.
     */
    override fun showLoading() = keep("loading") { it.showLoading() }
    override fun hideLoading() = keep("loading") { it.hideLoading() }
    override fun showSuccess(mode: Int, authentication: FirebaseSingleSignOnAuthentication, isSynced: Boolean, isLocal: Boolean) =
        once("showSuccess") { it.showSuccess(mode, authentication, isSynced, isLocal) }
    override fun showConfirmation(mode: Int, authentication: FirebaseSingleSignOnAuthentication, isSynced: Boolean, isLocal: Boolean) =
        once("showConfirmation") { it.showConfirmation(mode, authentication, isSynced, isLocal) }
    override fun showErrorMessage(message: String) = once("showErrorMessage") { it.showErrorMessage(message) }
    override fun showAlert(message: String) = once("showAlert") { it.showAlert(message) }
    override fun showCancelled() = once("showCancelled") { it.showCancelled() }
    /**
     * showOptions, showChooserView and hideChooserOptions all use the 'options' tag, so showing,
     * hiding and rebuilding the chooser's options share one key.
     */
    override fun showOptions() = keep("options") { it.showOptions() }
    override fun showInfo(message: String) = once("showInfo") { it.showInfo(message) }
    override fun showSignInStarted() = once("showSignInStarted") { it.showSignInStarted() }
    override fun dismiss() = once("dismiss") { it.dismiss() }
    override fun openSecondStep() = once("openSecondStep") { it.openSecondStep() }
    /**
     * restoreState and updateOptions take the same mode and flags, but restoreState goes through
     * once while updateOptions is kept under its own tag.
     */
    override fun restoreState(mode: Int, isLocal: Boolean, isSynced: Boolean) = once("restoreState") { it.restoreState(mode, isLocal, isSynced) }
    override fun updateOptions(mode: Int, isLocal: Boolean, isSynced: Boolean) = keep("updateOptions") { it.updateOptions(mode, isLocal, isSynced) }
    override fun showRetryButton() = keep("showRetryButton") { it.showRetryButton() }
    /**
     * intent may be null and is forwarded unchanged.
     */
    override fun handleResult(intent: Intent?) = once("handleResult") { it.handleResult(intent) }
    override fun showChooserView(mode: Int, isLocal: Boolean, isSynced: Boolean) = keep("options") { it.showChooserView(mode, isLocal, isSynced) }
    override fun hideChooserOptions() = keep("options") { it.hideChooserOptions() }
    override fun showHeader() = keep("showHeader") { it.showHeader() }
    override fun showMode(mode: Int) = keep("showMode") { it.showMode(mode) }
}
