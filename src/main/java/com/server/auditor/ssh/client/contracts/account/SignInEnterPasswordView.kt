/*
 * Declares the sign-in password step's view calls and a view state that forwards each one to the
 * view handed to keep or once. Field states go through keep: fields, error message, next button,
 * progress, e-mail and single sign-on visibility, e-mail text and the alert. Set-up, keyboard
 * hiding, auth results, errors that carry data and the next screen go through once.
 */
package com.server.auditor.ssh.client.contracts.account

import com.server.auditor.ssh.client.help.HelpItem
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.contracts.CommandViewState
import moxy.MvpView

/** The sign-in password step. */
interface SignInEnterPasswordView : MvpView {
    fun initView()
    fun initFields()
    fun setErrorMessage(message: HelpItem?)
    fun setNextEnabled(enabled: Boolean)
    fun showCancelled()
    fun showProgress()
    fun hideProgress()
    fun showAuthMethodDetails(authenticationId: Int, authenticationModel: AuthenticationModel, isPasswordOnly: Boolean, isSsoFlow: Boolean)
    fun hideKeyboard()
    fun setEmailVisible(visible: Boolean)
    fun setSsoVisible(visible: Boolean)
    fun setEmail(email: String)
    fun showAlert(message: HelpItem?)
    fun showDetailsError(authenticationModel: AuthenticationModel, encodedPassword: String)
    fun showLoginForm()
    fun showAuthyTokenError(emailAuthentication: EmailAuthentication, encodedPassword: String)
    fun showNextScreen()
    fun closeScreen()
    fun showAuthSuccess()
    fun showConfirmDialog()
}

class SignInEnterPasswordViewState : CommandViewState<SignInEnterPasswordView>(), SignInEnterPasswordView {
    /**
     * initView goes through once while initFields goes through keep, so set-up and field state are
     * filed differently.
     */
    override fun initView() = once("initView") { it.initView() }
    override fun initFields() = keep("initFields") { it.initFields() }
    override fun setErrorMessage(message: HelpItem?) = keep("setErrorMessage") { it.setErrorMessage(message) }
    override fun setNextEnabled(enabled: Boolean) = keep("setNextEnabled") { it.setNextEnabled(enabled) }
    override fun showCancelled() = once("showCancelled") { it.showCancelled() }
    /**
     * showProgress and hideProgress share the 'progress' tag.
     */
    override fun showProgress() = keep("progress") { it.showProgress() }
    override fun hideProgress() = keep("progress") { it.hideProgress() }
    /**
     * showAuthMethodDetails passes the id, the model and both flags to the view in a single once
     * command.
     */
    override fun showAuthMethodDetails(authenticationId: Int, authenticationModel: AuthenticationModel, isPasswordOnly: Boolean, isSsoFlow: Boolean) =
        once("showAuthMethodDetails") { it.showAuthMethodDetails(authenticationId, authenticationModel, isPasswordOnly, isSsoFlow) }
    override fun hideKeyboard() = once("hideKeyboard") { it.hideKeyboard() }
    override fun setEmailVisible(visible: Boolean) = keep("setEmailVisible") { it.setEmailVisible(visible) }
    override fun setSsoVisible(visible: Boolean) = keep("setSsoVisible") { it.setSsoVisible(visible) }
    override fun setEmail(email: String) = keep("setEmail") { it.setEmail(email) }
    /**
     * showAlert goes through keep, unlike showConfirmDialog and the other dialogs here, and its
     * message may be null.
     */
    override fun showAlert(message: HelpItem?) = keep("showAlert") { it.showAlert(message) }
    /**
     * showDetailsError and showAuthyTokenError each capture an encoded password string in their
     * once block, along with the model they report on.
     */
    override fun showDetailsError(authenticationModel: AuthenticationModel, encodedPassword: String) =
        once("showDetailsError") { it.showDetailsError(authenticationModel, encodedPassword) }
    override fun showLoginForm() = once("showLoginForm") { it.showLoginForm() }
    override fun showAuthyTokenError(emailAuthentication: EmailAuthentication, encodedPassword: String) =
        once("showAuthyTokenError") { it.showAuthyTokenError(emailAuthentication, encodedPassword) }
    /**
     * showNextScreen, closeScreen and showAuthSuccess are separate once commands, each under its
     * own tag.
     */
    override fun showNextScreen() = once("showNextScreen") { it.showNextScreen() }
    override fun closeScreen() = once("closeScreen") { it.closeScreen() }
    override fun showAuthSuccess() = once("showAuthSuccess") { it.showAuthSuccess() }
    override fun showConfirmDialog() = once("showConfirmDialog") { it.showConfirmDialog() }
}
