/*
 * Declares the commands for the password step of the master-password flow, and a view state that
 * passes each to CommandViewState's keep or once with a tag. One-off notices share the "message"
 * tag, and every navigation or finish shares "navigate". Progress calls share "progress" and
 * keyboard calls share "keyboard". Field text, enabled flags, throttle state and the e-mail error
 * go through keep.
 */
package com.server.auditor.ssh.client.contracts

import com.server.auditor.ssh.client.help.HelpItem
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import moxy.MvpView

/** The master-password step: the account's password entered again, then the login. */
interface MasterPasswordEnterPasswordView : MvpView {
    fun showInternetAvailable()
    fun showPasswordResetInstructions()
    fun showUnexpectedError()
    fun showErrorMessage(errorMessage: String)
    fun showInfoMessage(infoMessage: String)
    fun showUsername(email: String)
    /**
     * setButtonEnabled and setNextEnabled are separate kept calls with separate tags, so each
     * keeps its own enabled state.
     */
    fun setButtonEnabled(isEnabled: Boolean)
    fun showKeyboard()
    fun hideKeyboard()
    fun setNextEnabled(isEnabled: Boolean)
    fun showThrottleState(helpItem: HelpItem?)
    /**
     * throttleTime is nullable, and the view state forwards a null unchanged.
     */
    fun showThrottled(throttleTime: Int?)
    fun showEmailError(error: String?)
    fun showProgress()
    fun hideProgress()
    fun clearPassword()
    fun navigateUp()
    fun finishWithUpdate()
    fun finishWithSuccess()
    /**
     * showTwoFactorCode and navigateToEmailVerification both take an encodedPassword string along
     * with the account data for the next step.
     */
    fun showTwoFactorCode(emailAuthentication: EmailAuthentication, encodedPassword: String)
    fun navigateToEmailVerification(authenticationModel: AuthenticationModel, encodedPassword: String)
    fun navigateToMasterPassword(email: String)
    fun showErrorDialog(message: String)
}

class MasterPasswordEnterPasswordViewState : CommandViewState<MasterPasswordEnterPasswordView>(), MasterPasswordEnterPasswordView {
    override fun showInternetAvailable() = once("message") { it.showInternetAvailable() }
    override fun showPasswordResetInstructions() = once("message") { it.showPasswordResetInstructions() }
    override fun showUnexpectedError() = once("message") { it.showUnexpectedError() }
    override fun showErrorMessage(errorMessage: String) = once("message") { it.showErrorMessage(errorMessage) }
    override fun showInfoMessage(infoMessage: String) = once("message") { it.showInfoMessage(infoMessage) }
    override fun showUsername(email: String) = keep("showUsername") { it.showUsername(email) }
    override fun setButtonEnabled(isEnabled: Boolean) = keep("setButtonEnabled") { it.setButtonEnabled(isEnabled) }
    override fun showKeyboard() = once("keyboard") { it.showKeyboard() }
    override fun hideKeyboard() = once("keyboard") { it.hideKeyboard() }
    override fun setNextEnabled(isEnabled: Boolean) = keep("setNextEnabled") { it.setNextEnabled(isEnabled) }
    override fun showThrottleState(helpItem: HelpItem?) = keep("showThrottleState") { it.showThrottleState(helpItem) }
    /**
     * showThrottled goes through keep under "emailError", the same tag as showEmailError, while
     * the similar showThrottleState has a tag of its own.
     */
    override fun showThrottled(throttleTime: Int?) = keep("emailError") { it.showThrottled(throttleTime) }
    override fun showEmailError(error: String?) = keep("emailError") { it.showEmailError(error) }
    override fun showProgress() = keep("progress") { it.showProgress() }
    override fun hideProgress() = keep("progress") { it.hideProgress() }
    /**
     * clearPassword and showErrorDialog are the once calls here that do not share a tag with any
     * other call.
     */
    override fun clearPassword() = once("clearPassword") { it.clearPassword() }
    override fun navigateUp() = once("navigate") { it.navigateUp() }
    override fun finishWithUpdate() = once("navigate") { it.finishWithUpdate() }
    override fun finishWithSuccess() = once("navigate") { it.finishWithSuccess() }
    override fun showTwoFactorCode(emailAuthentication: EmailAuthentication, encodedPassword: String) =
        once("navigate") { it.showTwoFactorCode(emailAuthentication, encodedPassword) }
    override fun navigateToEmailVerification(authenticationModel: AuthenticationModel, encodedPassword: String) =
        once("navigate") { it.navigateToEmailVerification(authenticationModel, encodedPassword) }
    override fun navigateToMasterPassword(email: String) = once("navigate") { it.navigateToMasterPassword(email) }
    override fun showErrorDialog(message: String) = once("showErrorDialog") { it.showErrorDialog(message) }
}
