/*
 * Declares the sign-in e-mail step's view calls and a view state that forwards each one to the
 * view handed to keep or once. Input, send button, mode, progress and error go through keep.
 * Set-up, the resend screen, the three openers and the auth error go through once.
 */
package com.server.auditor.ssh.client.contracts.account

import com.server.auditor.ssh.client.help.HelpItem
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.contracts.CommandViewState
import moxy.MvpView

/** The sign-in e-mail step. */
interface SignInEnterEmailView : MvpView {
    fun initView()
    fun showEmailInput()
    fun setSendEnabled(enabled: Boolean)
    fun setMode(mode: Int)
    fun hideProgress()
    fun showError(error: HelpItem?)
    fun showLoading()
    fun hideLoading()
    fun hideError()
    fun showResendScreen()
    fun openEmailAuthentication(mode: Int, authentication: EmailAuthentication, isLinking: Boolean, isNewUser: Boolean)
    fun openSignIn(mode: Int, authentication: EmailAuthentication, isLinking: Boolean, isNewUser: Boolean)
    fun openSignUp(mode: Int, authentication: EmailAuthentication, isLinking: Boolean, isNewUser: Boolean)
    fun showAuthError()
}

class SignInEnterEmailViewState : CommandViewState<SignInEnterEmailView>(), SignInEnterEmailView {
    /**
     * initView goes through once here, whereas the tags manager and logout view states send it
     * through keep.
     */
    override fun initView() = once("initView") { it.initView() }
    override fun showEmailInput() = keep("showEmailInput") { it.showEmailInput() }
    override fun setSendEnabled(enabled: Boolean) = keep("setSendEnabled") { it.setSendEnabled(enabled) }
    override fun setMode(mode: Int) = keep("setMode") { it.setMode(mode) }
    /**
     * hideProgress, showLoading and hideLoading share the 'progress' tag, so progress and loading
     * are filed under one key.
     */
    override fun hideProgress() = keep("progress") { it.hideProgress() }
    /**
     * showError and hideError share the 'error' tag, and the error passed to showError may be
     * null.
     */
    override fun showError(error: HelpItem?) = keep("error") { it.showError(error) }
    override fun showLoading() = keep("progress") { it.showLoading() }
    override fun hideLoading() = keep("progress") { it.hideLoading() }
    override fun hideError() = keep("error") { it.hideError() }
    override fun showResendScreen() = once("showResendScreen") { it.showResendScreen() }
    /**
     * The three openers take identical arguments, so which screen opens depends only on which one
     * is called, and each has its own once tag.
     */
    override fun openEmailAuthentication(mode: Int, authentication: EmailAuthentication, isLinking: Boolean, isNewUser: Boolean) =
        once("openEmailAuthentication") { it.openEmailAuthentication(mode, authentication, isLinking, isNewUser) }
    override fun openSignIn(mode: Int, authentication: EmailAuthentication, isLinking: Boolean, isNewUser: Boolean) =
        once("openSignIn") { it.openSignIn(mode, authentication, isLinking, isNewUser) }
    override fun openSignUp(mode: Int, authentication: EmailAuthentication, isLinking: Boolean, isNewUser: Boolean) =
        once("openSignUp") { it.openSignUp(mode, authentication, isLinking, isNewUser) }
    override fun showAuthError() = once("showAuthError") { it.showAuthError() }
}
