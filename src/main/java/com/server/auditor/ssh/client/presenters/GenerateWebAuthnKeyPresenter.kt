/*
 * Tracks the typed name and passphrase, the network state and whether a creation is running, and
 * derives every control's enabled state from these. Starting a creation locks the controls and
 * sets the button to indeterminate. The view then reports back through one of the credential
 * callbacks. Success stores the key off the main thread. A failure, cancel or error resets the
 * controls. Submit stays off while offline or while a creation runs.
 */
package com.server.auditor.ssh.client.presenters

import app.di.DatabaseHolder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.contracts.GenerateWebAuthnKeyView
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.help.HelpItem
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData
import com.server.auditor.ssh.client.widget.ProgressButton
import helpers.ContextHelper
import helpers.Fido2Helper
import helpers.Fido2SshKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.ExceptionLogger
import moxy.MvpPresenter
import moxy.presenterScope
import java.util.UUID

/**
 * Generates a FIDO2 SSH key: the authenticator creates a credential under the entered name, its
 * security-key pair is stored (the private key file encrypted with the entered passphrase) and the
 * new key opens in the key editor.
 */
class GenerateWebAuthnKeyPresenter(
    private val funnelId: String,
) : MvpPresenter<GenerateWebAuthnKeyView>() {

    /**
     * Read once, at creation, and used as the key's label whenever the typed name is blank.
     */
    private val defaultKeyName = TermiusApplication.getTermiusAppContext().getString(R.string.fido2_key_default_name)
    private var keyName = ""
    private var passphrase = ""
    private var isPassphraseShown = false
    /**
     * Starts true, so submit is allowed until a network state says otherwise.
     */
    private var isOnline = true
    /**
     * Blocks a second creation while one is running; every failure or cancel path clears it.
     */
    private var isCreating = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initViews()
        viewState.setNamePlaceholder(defaultKeyName)
        viewState.hidePassphrase()
        viewState.setShowPasswordChecked(false)
        viewState.setButtonState(ProgressButton.ButtonState.Default)
        setControlsEnabled(true)
    }

    fun onKeyNameChanged(name: String) {
        keyName = name
    }

    fun onPassphraseChanged(text: String) {
        passphrase = text
    }

    fun onShowPassphraseClicked() = togglePassphrase()

    fun onShowPasswordSwitchClicked() = togglePassphrase()

    private fun togglePassphrase() {
        isPassphraseShown = !isPassphraseShown
        viewState.setShowPasswordChecked(isPassphraseShown)
        if (isPassphraseShown) viewState.showPassphrase() else viewState.hidePassphrase()
    }

    /** The network state: the key can't be generated offline. */
    fun onStateChanged(state: ContextHelper.State) {
        // The initial state changes nothing and leaves the online default in place.
        if (state == ContextHelper.State.Initial) return
        isOnline = state == ContextHelper.State.Online
        viewState.setNetworkErrorVisible(!isOnline)
        viewState.setSubmitEnabled(isOnline && !isCreating)
    }

    /** The screen's progress button: asks the authenticator for a credential under the key's name. */
    fun onCancelClicked() {
        // Ignored while creating or offline, so a double tap starts only one request.
        if (isCreating || !isOnline) return
        isCreating = true
        setControlsEnabled(false)
        viewState.setButtonState(ProgressButton.ButtonState.Indeterminate)
        // Each request gets a fresh random UUID string as its first argument. A blank name falls
        // back to the default, so "" sends the default name.
        viewState.startCredentialCreation(UUID.randomUUID().toString(), keyName.ifBlank { defaultKeyName })
    }

    fun onBackPressed() = viewState.closeScreen()

    /** Stores the credential's key and opens it in the key editor. */
    fun onCredentialCreated(credentialJson: String) {
        presenterScope.launch {
            val label = keyName.ifBlank { defaultKeyName }
            // Parsing the credential, building the key pair with the passphrase and posting it all
            // happen in one IO block. Any failure there is logged and treated as a failed
            // creation.
            val model = try {
                withContext(Dispatchers.IO) {
                    val key = Fido2SshKey(credentialJson, Fido2Helper.RP_ID)
                    // The same label names the stored model and is also passed to privateKey.
                    SshKeyDBModel(label, passphrase, key.privateKey(label, passphrase), key.publicKey).also {
                        DatabaseHolder.getInstance().sshKeyApiAdapter.postItem(it)
                    }
                }
            } catch (e: Exception) {
                ExceptionLogger.reportException(e)
                onCredentialCreationFailed()
                return@launch
            }
            viewState.setButtonState(ProgressButton.ButtonState.Complete)
            // The button shows complete while isCreating stays true, so nothing new can start
            // before the screen leaves.
            viewState.navigateToEditKey(EditKeyData(model), funnelId)
        }
    }

    fun onCredentialCreationCanceled() = resetCreation()

    fun onCredentialCreationFailed() = showCreationError(R.string.fido2_key_creation_failed)

    fun onUnknownError() = showCreationError(R.string.fido2_key_unknown_error)

    fun onNetworkError() = showCreationError(R.string.fido2_key_network_error)

    fun onTimeoutError() = showCreationError(R.string.fido2_key_timeout_error)

    fun onSecurityError() = showCreationError(R.string.fido2_key_security_error)

    /**
     * Resets before showing the message, so the user can retry at once.
     */
    private fun showCreationError(message: Int) {
        resetCreation()
        viewState.showErrorMessage(HelpItem.Resource(message))
    }

    private fun resetCreation() {
        isCreating = false
        setControlsEnabled(true)
        viewState.setButtonState(ProgressButton.ButtonState.Default)
    }

    private fun setControlsEnabled(isEnabled: Boolean) {
        viewState.setNameEnabled(isEnabled)
        viewState.setControlsEnabled(isEnabled)
        viewState.setInputsEnabled(isEnabled)
        viewState.setGenerateButtonEnabled(isEnabled)
        // Submit also needs the network; the other controls follow isEnabled alone.
        viewState.setSubmitEnabled(isEnabled && isOnline)
    }
}
