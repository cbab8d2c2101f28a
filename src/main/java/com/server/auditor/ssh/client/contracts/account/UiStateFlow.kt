/*
 * Declares what the sign-up e-mail step can ask its screen to do, and a view state that hands each
 * call to CommandViewState with a tag and a lambda repeating the call on the view. Set-up, the
 * help item, loading, the submit button and the flow type go through keep. Hiding the keyboard,
 * the initial state, the sent notice, closing and the moves to confirmation, sign-in, sign-up or
 * the confirmed screen go through once. Arguments are passed on in the order the interface
 * declares them.
 */
package com.server.auditor.ssh.client.contracts.account

import com.server.auditor.ssh.client.contracts.CommandViewState
import com.server.auditor.ssh.client.help.HelpItem
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import moxy.MvpView

/** The sign-up e-mail step. */
interface UiStateFlow : MvpView {
    fun setupView()
    fun showHelpItem(item: HelpItem?)
    fun showLoading()
    fun hideLoading()
    fun hideKeyboard()
    fun showInitialState()
    fun showEmailConfirmation(flowType: Int, authentication: EmailAuthentication, fromSettings: Boolean, isFromPurchase: Boolean)
    fun close()
    fun setSubmitEnabled(enabled: Boolean)
    fun showEmailSent()
    fun showConfirmed(flowType: Int, isFromPurchase: Boolean, fromSettings: Boolean)
    fun showSignIn(flowType: Int, authentication: EmailAuthentication, fromSettings: Boolean, isFromPurchase: Boolean)
    fun showSignUp(flowType: Int, authentication: EmailAuthentication, fromSettings: Boolean, isFromPurchase: Boolean)
    fun setFlowType(flowType: Int)
    fun showError()
}

class UiStateFlowViewState : CommandViewState<UiStateFlow>(), UiStateFlow {
    override fun setupView() = keep("setupView") { it.setupView() }
    override fun showHelpItem(item: HelpItem?) = keep("help") { it.showHelpItem(item) }
    /**
     * showLoading and hideLoading share the tag loading, so both sit under one tag.
     */
    override fun showLoading() = keep("loading") { it.showLoading() }
    override fun hideLoading() = keep("loading") { it.hideLoading() }
    override fun hideKeyboard() = once("hideKeyboard") { it.hideKeyboard() }
    override fun showInitialState() = once("showInitialState") { it.showInitialState() }
    /**
     * showEmailConfirmation, showSignIn and showSignUp take flowType, authentication, fromSettings
     * and isFromPurchase in that order. showConfirmed takes isFromPurchase before fromSettings, so
     * a caller that swaps the two booleans gets no compile error.
     */
    override fun showEmailConfirmation(flowType: Int, authentication: EmailAuthentication, fromSettings: Boolean, isFromPurchase: Boolean) =
        once("showEmailConfirmation") { it.showEmailConfirmation(flowType, authentication, fromSettings, isFromPurchase) }
    override fun close() = once("close") { it.close() }
    override fun setSubmitEnabled(enabled: Boolean) = keep("setSubmitEnabled") { it.setSubmitEnabled(enabled) }
    override fun showEmailSent() = once("showEmailSent") { it.showEmailSent() }
    override fun showConfirmed(flowType: Int, isFromPurchase: Boolean, fromSettings: Boolean) =
        once("showConfirmed") { it.showConfirmed(flowType, isFromPurchase, fromSettings) }
    override fun showSignIn(flowType: Int, authentication: EmailAuthentication, fromSettings: Boolean, isFromPurchase: Boolean) =
        once("showSignIn") { it.showSignIn(flowType, authentication, fromSettings, isFromPurchase) }
    override fun showSignUp(flowType: Int, authentication: EmailAuthentication, fromSettings: Boolean, isFromPurchase: Boolean) =
        once("showSignUp") { it.showSignUp(flowType, authentication, fromSettings, isFromPurchase) }
    /**
     * setFlowType goes through keep under its own tag. This is apart from the flowType that each
     * navigation call carries with it.
     */
    override fun setFlowType(flowType: Int) = keep("setFlowType") { it.setFlowType(flowType) }
    override fun showError() = keep("help") { it.showError() }
}
