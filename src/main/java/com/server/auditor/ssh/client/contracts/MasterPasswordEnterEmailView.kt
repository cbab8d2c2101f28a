/*
 * Declares the commands for the e-mail step of the master-password flow, and a view state that
 * forwards them to the screen through CommandViewState's keep or once. Tags group the calls. Every
 * message, help and throttle notice shares "message", and every navigation or finish shares
 * "navigate". The two progress calls share "progress" and the two keyboard calls share "keyboard".
 * Field values, enabled flags, the e-mail error and the initial set-up keep tags of their own.
 */
package com.server.auditor.ssh.client.contracts

import com.server.auditor.ssh.client.help.HelpItem
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import moxy.MvpView

/** The master-password flow's e-mail step. */
interface MasterPasswordEnterEmailView : MvpView {
    fun initViews()
    fun finishWithResult()
    fun showEmailError(helpItem: HelpItem?)
    fun requestCaptcha()
    fun showUnexpectedError()
    fun showUserNotExist()
    fun navigateToPassword(authenticationModel: AuthenticationModel)
    fun setEmail(email: String)
    fun setNextEnabled(enabled: Boolean)
    fun showShowProgress()
    fun hideProgress()
    fun showUserNotMigrated()
    fun showInternetAvailable()
    fun showHelp(helpItem: HelpItem?)
    fun showUnexpectedErrorDuringLogin()
    fun showKeyboard()
    fun hideKeyboard()
    fun showMessage(message: String)
    fun showThrottled(seconds: Int)
    fun navigateToAccountLogout()
    fun openSsoWebView(url: String)
}

class MasterPasswordEnterEmailViewState : CommandViewState<MasterPasswordEnterEmailView>(), MasterPasswordEnterEmailView {
    override fun initViews() = keep("initViews") { it.initViews() }
    /**
     * finishWithResult uses the "navigate" tag it shares with navigateToPassword,
     * navigateToAccountLogout and openSsoWebView, so all four are one group under that tag.
     */
    override fun finishWithResult() = once("navigate") { it.finishWithResult() }
    override fun showEmailError(helpItem: HelpItem?) = keep("showEmailError") { it.showEmailError(helpItem) }
    override fun requestCaptcha() = once("requestCaptcha") { it.requestCaptcha() }
    override fun showUnexpectedError() = once("message") { it.showUnexpectedError() }
    override fun showUserNotExist() = once("message") { it.showUserNotExist() }
    override fun navigateToPassword(authenticationModel: AuthenticationModel) = once("navigate") { it.navigateToPassword(authenticationModel) }
    override fun setEmail(email: String) = keep("setEmail") { it.setEmail(email) }
    override fun setNextEnabled(enabled: Boolean) = keep("setNextEnabled") { it.setNextEnabled(enabled) }
    /**
     * showShowProgress and hideProgress pass keep the same tag, "progress", unlike the other kept
     * calls, which each have their own.
     */
    override fun showShowProgress() = keep("progress") { it.showShowProgress() }
    override fun hideProgress() = keep("progress") { it.hideProgress() }
    override fun showUserNotMigrated() = once("message") { it.showUserNotMigrated() }
    override fun showInternetAvailable() = once("message") { it.showInternetAvailable() }
    override fun showHelp(helpItem: HelpItem?) = once("message") { it.showHelp(helpItem) }
    override fun showUnexpectedErrorDuringLogin() = once("message") { it.showUnexpectedErrorDuringLogin() }
    override fun showKeyboard() = once("keyboard") { it.showKeyboard() }
    override fun hideKeyboard() = once("keyboard") { it.hideKeyboard() }
    override fun showMessage(message: String) = once("message") { it.showMessage(message) }
    /**
     * showThrottled takes the wait as whole seconds and goes out under the shared "message" tag,
     * like the other notices.
     */
    override fun showThrottled(seconds: Int) = once("message") { it.showThrottled(seconds) }
    override fun navigateToAccountLogout() = once("navigate") { it.navigateToAccountLogout() }
    override fun openSsoWebView(url: String) = once("navigate") { it.openSsoWebView(url) }
}
