/*
 * Keeps only initView for later views. Closing, email errors, success and setEmail run once, so a
 * view attached later is not refilled with the email.
 */
package com.server.auditor.ssh.client.contracts

class EmailConfirmationViewState : CommandViewState<EmailConfirmationView>(), EmailConfirmationView {
    override fun initView() = keep("initView") { it.initView() }

    override fun closeFlow() = once("closeFlow") { it.closeFlow() }

    override fun showEmailError(inputError: String?) = once("showEmailError") { it.showEmailError(inputError) }

    override fun showSuccess() = once("showSuccess") { it.showSuccess() }

    override fun setEmail(email: String) = once("setEmail") { it.setEmail(email) }
}
