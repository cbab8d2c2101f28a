/*
 * Declares the phone-number step's screen calls, and a view state that replays its progress and
 * message through two shared tags.
 */
package com.server.auditor.ssh.client.contracts

import moxy.MvpView

/** The phone-number step of a second-factor setup. */
interface EnterPhoneNumberTwoFactorAuthView : MvpView {
    fun initView()
    fun showProgress()
    fun hideProgress()
    fun showCodeSent()
    fun showErrorMessage(message: String)
    fun showResendingProgress()
    fun skipToNextStep()
    fun closeScreen()
}

class EnterPhoneNumberTwoFactorAuthViewState : CommandViewState<EnterPhoneNumberTwoFactorAuthView>(), EnterPhoneNumberTwoFactorAuthView {
    override fun initView() = keep("initView") { it.initView() }
    /**
     * showProgress, hideProgress and showResendingProgress share the tag progress, and
     * showCodeSent and showErrorMessage share message, so a replay gives the newest of each. For
     * example, showProgress, showCodeSent, hideProgress replays as showCodeSent and then
     * hideProgress.
     */
    override fun showProgress() = keep("progress") { it.showProgress() }
    override fun hideProgress() = keep("progress") { it.hideProgress() }
    override fun showCodeSent() = keep("message") { it.showCodeSent() }
    override fun showErrorMessage(message: String) = keep("message") { it.showErrorMessage(message) }
    override fun showResendingProgress() = keep("progress") { it.showResendingProgress() }
    override fun skipToNextStep() = once("skipToNextStep") { it.skipToNextStep() }
    override fun closeScreen() = once("closeScreen") { it.closeScreen() }
}
