/*
 * Declares what the sign-up password step can ask its screen to do, from the strength meter and
 * breach check to the Play Integrity token request and the moves that leave the step. The view
 * state implements the same interface so the presenter can call it like a view. Each override
 * passes CommandViewState a string tag and a lambda that makes the same call, with the same
 * arguments, on the view it is given. Set-up, progress, field states, warnings and messages go
 * through keep. Navigation, clearing the input, the token request and the activity result go
 * through once.
 */
package com.server.auditor.ssh.client.contracts.account

import com.server.auditor.ssh.client.contracts.CommandViewState
import moxy.MvpView

/** The sign-up password step: strength, breach check, attestation, account creation. */
interface SignUpEnterPasswordView : MvpView {
    fun initView()
    fun refreshView()
    fun clearPasswordInput()
    fun navigateBack(actionCode: Int, isLinkedAccount: Boolean, isSignUp: Boolean)
    fun closeScreen()
    fun showProgress()
    fun hideProgress()
    fun requestPlayIntegrityToken(nonce: String)
    fun showUnexpectedError()
    fun setPasswordError(message: String?)
    fun showStatusErrorMessage()
    fun setBreachCheckProgressVisible(visible: Boolean)
    fun setStrengthAttempts(attempts: Int)
    fun setContinueEnabled(enabled: Boolean)
    fun showEmailWarning(warning: String)
    fun showPasswordWarning(warning: String)
    fun setPasswordWarningVisible(visible: Boolean)
    fun setCheckBreachVisible(visible: Boolean)
    fun setEmailWarningVisible(visible: Boolean)
    fun showPasswordNotBreached()
    fun showPasswordBreached()
    fun showBreachCheckFailed()
    fun setActivityResult(resultCode: Int)
    fun navigateToWelcomeFlow()
    fun proceedToAction()
    fun showErrorCode(code: Int?)
    fun showMessage(message: String)
    fun showRequestFailed()
    fun showNetworkError()
    fun showServerError()
}

/**
 * Nothing here holds state of its own. A method added to the interface needs a matching override
 * here, with keep or once and a tag chosen to match the part of the screen it drives.
 */
class SignUpEnterPasswordViewState : CommandViewState<SignUpEnterPasswordView>(), SignUpEnterPasswordView {
    override fun initView() = keep("initView") { it.initView() }
    /**
     * refreshView goes through once, while initView above goes through keep, though both take no
     * arguments.
     */
    override fun refreshView() = once("refreshView") { it.refreshView() }
    override fun clearPasswordInput() = once("clearPasswordInput") { it.clearPasswordInput() }
    override fun navigateBack(actionCode: Int, isLinkedAccount: Boolean, isSignUp: Boolean) =
        once("navigateBack") { it.navigateBack(actionCode, isLinkedAccount, isSignUp) }
    override fun closeScreen() = once("closeScreen") { it.closeScreen() }
    /**
     * showProgress and hideProgress pass the same tag, progress, so both are filed under one tag
     * in CommandViewState. A new call that toggles the same indicator should use that tag as well.
     */
    override fun showProgress() = keep("progress") { it.showProgress() }
    override fun hideProgress() = keep("progress") { it.hideProgress() }
    /**
     * The nonce goes to the view unchanged. This call goes through once under its own tag.
     */
    override fun requestPlayIntegrityToken(nonce: String) = once("requestPlayIntegrityToken") { it.requestPlayIntegrityToken(nonce) }
    /**
     * showUnexpectedError, setPasswordError, showStatusErrorMessage, showErrorCode, showMessage,
     * showRequestFailed, showNetworkError and showServerError all pass the tag message. Every
     * error or message this step shows sits under that one tag, whatever kind it is.
     */
    override fun showUnexpectedError() = keep("message") { it.showUnexpectedError() }
    override fun setPasswordError(message: String?) = keep("message") { it.setPasswordError(message) }
    override fun showStatusErrorMessage() = keep("message") { it.showStatusErrorMessage() }
    /**
     * The breach check spinner has its own tag, breachProgress, apart from the breach result tag
     * used by the three outcome calls below.
     */
    override fun setBreachCheckProgressVisible(visible: Boolean) = keep("breachProgress") { it.setBreachCheckProgressVisible(visible) }
    override fun setStrengthAttempts(attempts: Int) = keep("strength") { it.setStrengthAttempts(attempts) }
    override fun setContinueEnabled(enabled: Boolean) = keep("continue") { it.setContinueEnabled(enabled) }
    override fun showEmailWarning(warning: String) = keep("showEmailWarning") { it.showEmailWarning(warning) }
    override fun showPasswordWarning(warning: String) = keep("showPasswordWarning") { it.showPasswordWarning(warning) }
    override fun setPasswordWarningVisible(visible: Boolean) = keep("passwordWarning") { it.setPasswordWarningVisible(visible) }
    override fun setCheckBreachVisible(visible: Boolean) = keep("checkBreach") { it.setCheckBreachVisible(visible) }
    override fun setEmailWarningVisible(visible: Boolean) = keep("emailWarning") { it.setEmailWarningVisible(visible) }
    /**
     * showPasswordNotBreached, showPasswordBreached and showBreachCheckFailed share the tag
     * breach, one tag for all three possible outcomes of the check.
     */
    override fun showPasswordNotBreached() = keep("breach") { it.showPasswordNotBreached() }
    override fun showPasswordBreached() = keep("breach") { it.showPasswordBreached() }
    override fun showBreachCheckFailed() = keep("breach") { it.showBreachCheckFailed() }
    /**
     * setActivityResult, navigateToWelcomeFlow and proceedToAction each go through once under a
     * tag of their own.
     */
    override fun setActivityResult(resultCode: Int) = once("setActivityResult") { it.setActivityResult(resultCode) }
    override fun navigateToWelcomeFlow() = once("navigateToWelcomeFlow") { it.navigateToWelcomeFlow() }
    override fun proceedToAction() = once("proceedToAction") { it.proceedToAction() }
    override fun showErrorCode(code: Int?) = keep("message") { it.showErrorCode(code) }
    override fun showMessage(message: String) = keep("message") { it.showMessage(message) }
    override fun showRequestFailed() = keep("message") { it.showRequestFailed() }
    override fun showNetworkError() = keep("message") { it.showNetworkError() }
    override fun showServerError() = keep("message") { it.showServerError() }
}
