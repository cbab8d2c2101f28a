/*
 * Declares the commands a presenter sends to the FIDO2 key generation screen, and a view state
 * that stands between the two. Each override in GenerateWebAuthnKeyViewState wraps its call in a
 * lambda. It passes that lambda, with a string tag, to keep or once, which it inherits from
 * CommandViewState. Setters of enabled flags, button state, placeholder, check box and error
 * visibility go through keep. Closing, navigating, error messages, the key name and the start of
 * credential creation go through once.
 */
package com.server.auditor.ssh.client.contracts

import com.server.auditor.ssh.client.help.HelpItem
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData
import com.server.auditor.ssh.client.widget.ProgressButton
import moxy.MvpView

/** The FIDO2 key generation screen: name and passphrase, the authenticator's credential, the new key's editor. */
interface GenerateWebAuthnKeyView : MvpView {
    fun initViews()
    fun closeScreen()
    fun showPassphrase()
    fun hidePassphrase()
    fun navigateToEditKey(editKeyData: EditKeyData, funnelId: String)
    fun setButtonState(state: ProgressButton.ButtonState)
    fun setControlsEnabled(isEnabled: Boolean)
    fun setGenerateButtonEnabled(isEnabled: Boolean)
    fun setInputsEnabled(isEnabled: Boolean)
    fun setKeyName(keyName: String)
    fun setNameEnabled(enabled: Boolean)
    fun setNamePlaceholder(placeholder: String)
    fun setNetworkErrorVisible(isVisible: Boolean)
    fun setShowPasswordChecked(isChecked: Boolean)
    fun setSubmitEnabled(isEnabled: Boolean)
    fun showErrorMessage(errorMessage: HelpItem)
    fun startCredentialCreation(keyUniqueId: String, keyName: String)
}

/**
 * showPassphrase and hidePassphrase pass the same tag, "passphrase", so they are one entry under
 * that tag rather than two; every other call here uses its own method name as its tag.
 */
class GenerateWebAuthnKeyViewState : CommandViewState<GenerateWebAuthnKeyView>(), GenerateWebAuthnKeyView {
    override fun initViews() = keep("initViews") { it.initViews() }
    override fun closeScreen() = once("closeScreen") { it.closeScreen() }
    override fun showPassphrase() = keep("passphrase") { it.showPassphrase() }
    override fun hidePassphrase() = keep("passphrase") { it.hidePassphrase() }
    override fun navigateToEditKey(editKeyData: EditKeyData, funnelId: String) = once("navigateToEditKey") { it.navigateToEditKey(editKeyData, funnelId) }
    override fun setButtonState(state: ProgressButton.ButtonState) = keep("setButtonState") { it.setButtonState(state) }
    override fun setControlsEnabled(isEnabled: Boolean) = keep("setControlsEnabled") { it.setControlsEnabled(isEnabled) }
    override fun setGenerateButtonEnabled(isEnabled: Boolean) = keep("setGenerateButtonEnabled") { it.setGenerateButtonEnabled(isEnabled) }
    override fun setInputsEnabled(isEnabled: Boolean) = keep("setInputsEnabled") { it.setInputsEnabled(isEnabled) }
    /**
     * setKeyName goes through once while setNameEnabled and setNamePlaceholder go through keep, so
     * the name itself takes the one-off path and the name field's flags take the kept one.
     */
    override fun setKeyName(keyName: String) = once("setKeyName") { it.setKeyName(keyName) }
    override fun setNameEnabled(enabled: Boolean) = keep("setNameEnabled") { it.setNameEnabled(enabled) }
    override fun setNamePlaceholder(placeholder: String) = keep("setNamePlaceholder") { it.setNamePlaceholder(placeholder) }
    override fun setNetworkErrorVisible(isVisible: Boolean) = keep("setNetworkErrorVisible") { it.setNetworkErrorVisible(isVisible) }
    override fun setShowPasswordChecked(isChecked: Boolean) = keep("setShowPasswordChecked") { it.setShowPasswordChecked(isChecked) }
    override fun setSubmitEnabled(isEnabled: Boolean) = keep("setSubmitEnabled") { it.setSubmitEnabled(isEnabled) }
    override fun showErrorMessage(errorMessage: HelpItem) = once("showErrorMessage") { it.showErrorMessage(errorMessage) }
    /**
     * startCredentialCreation carries both the key's unique id and its name in one call, so the
     * screen receives them together.
     */
    override fun startCredentialCreation(keyUniqueId: String, keyName: String) = once("startCredentialCreation") { it.startCredentialCreation(keyUniqueId, keyName) }
}
