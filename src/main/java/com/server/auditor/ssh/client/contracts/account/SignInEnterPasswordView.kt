package com.server.auditor.ssh.client.contracts.account

import com.server.auditor.ssh.client.help.HelpItem
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication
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
    override fun initView() = once("initView") { it.initView() }
    override fun initFields() = state("initFields") { it.initFields() }
    override fun setErrorMessage(message: HelpItem?) = state("setErrorMessage") { it.setErrorMessage(message) }
    override fun setNextEnabled(enabled: Boolean) = state("setNextEnabled") { it.setNextEnabled(enabled) }
    override fun showCancelled() = once("showCancelled") { it.showCancelled() }
    override fun showProgress() = state("progress") { it.showProgress() }
    override fun hideProgress() = state("progress") { it.hideProgress() }
    override fun showAuthMethodDetails(authenticationId: Int, authenticationModel: AuthenticationModel, isPasswordOnly: Boolean, isSsoFlow: Boolean) =
        once("showAuthMethodDetails") { it.showAuthMethodDetails(authenticationId, authenticationModel, isPasswordOnly, isSsoFlow) }
    override fun hideKeyboard() = once("hideKeyboard") { it.hideKeyboard() }
    override fun setEmailVisible(visible: Boolean) = state("setEmailVisible") { it.setEmailVisible(visible) }
    override fun setSsoVisible(visible: Boolean) = state("setSsoVisible") { it.setSsoVisible(visible) }
    override fun setEmail(email: String) = state("setEmail") { it.setEmail(email) }
    override fun showAlert(message: HelpItem?) = state("showAlert") { it.showAlert(message) }
    override fun showDetailsError(authenticationModel: AuthenticationModel, encodedPassword: String) =
        once("showDetailsError") { it.showDetailsError(authenticationModel, encodedPassword) }
    override fun showLoginForm() = once("showLoginForm") { it.showLoginForm() }
    override fun showAuthyTokenError(emailAuthentication: EmailAuthentication, encodedPassword: String) =
        once("showAuthyTokenError") { it.showAuthyTokenError(emailAuthentication, encodedPassword) }
    override fun showNextScreen() = once("showNextScreen") { it.showNextScreen() }
    override fun closeScreen() = once("closeScreen") { it.closeScreen() }
    override fun showAuthSuccess() = once("showAuthSuccess") { it.showAuthSuccess() }
    override fun showConfirmDialog() = once("showConfirmDialog") { it.showConfirmDialog() }
}
