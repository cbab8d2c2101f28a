/*
 * Edits one TelnetProperties object in place: bindProperties hands it in with the parent group's
 * values and redraws, and later identity changes redraw through showIdentity. A typed edit turns
 * any identity into a hidden one through editedIdentity, unless the flags from setEditorFlags tell
 * it to ignore that field. Every identity click opens the encryption key picker, whose result
 * becomes the identity's key. Before bindProperties all changes are skipped.
 */
package com.server.auditor.ssh.client.presenters

import app.di.DatabaseHolder
import com.server.auditor.ssh.client.contracts.ConnectionEditorContract
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.properties.TelnetProperties
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout

/**
 * The telnet section's logic: the identity (username, password, key) typed in, the charset and
 * colour scheme pickers. The port and the picked values are kept in the section's properties.
 */
class TelnetConfigEditorPresenter : BaseConfigEditorPresenter<ConnectionEditorContract>() {

    private var properties: TelnetProperties? = null
    /**
     * Set only through setEditorFlags; while true, the matching change handler ignores the field.
     */
    private var keepPassword = false
    private var keepUsername = false

    /**
     * Counts only the section's own non-empty password, not the parent group's.
     */
    override fun hasPassword(): Boolean = properties?.identity?.password?.isNotEmpty() == true

    /** The section's own values, the parent group's (null for none) and that group. */
    fun bindProperties(telnetProperties: TelnetProperties, groupProperties: TelnetProperties?, groupModel: GroupDBModel?) {
        properties = telnetProperties
        val parentIdentity = groupProperties?.identity
        viewState.showUsernameHint(parentIdentity?.username)
        viewState.showPasswordHint(parentIdentity?.password?.let { maskPassword(it) })
        // The inheritance labels appear only when a group model is given and the parent identity
        // has a non-empty group title.
        parentIdentity?.groupTitle?.takeIf { groupModel != null && it.isNotEmpty() }?.let {
            viewState.showUsernameInheritance(it)
            viewState.showPasswordInheritance(it)
        }
        // Group mode when a group model is given, host mode otherwise.
        viewState.showEditorMode(if (groupModel != null) IdentityEditorLayout.Mode.Group else IdentityEditorLayout.Mode.Host)
        showIdentity()
    }

    private fun showIdentity() {
        val identity = properties?.identity
        viewState.showUsername(identity?.username)
        viewState.showPassword(identity?.password)
        // Title and detach button show only for a vault identity.
        viewState.showIdentityTitle(identity?.takeIf { it.isVisible }?.title)
        viewState.showDetachIdentityButton(identity?.isVisible == true)
        // A key id with no stored row gives no title and hides its detach button.
        val key = identity?.sshKeyId?.let { DatabaseHolder.getInstance().sshKeyDBAdapter.getItemByLocalId(it) }
        viewState.showKeyTitle(key?.label)
        viewState.showDetachKeyButton(key != null)
        // The password is masked again on every redraw.
        applyVisibility(visible = false)
    }

    /** The identity the section edits: a hidden one typed in here, made on the first change. */
    private fun editedIdentity(): Identity? {
        val telnetProperties = properties ?: return null
        val identity = telnetProperties.identity
        if (identity != null && !identity.isVisible) return identity
        // A vault identity, or none, becomes a hidden copy with id 0 and no title that keeps the
        // username, password and key.
        return Identity(0, null, identity?.username, identity?.password, identity?.sshKeyId, false)
            .also { telnetProperties.identity = it }
    }

    fun onUsernameChanged(username: String) {
        // The orEmpty compare means an empty field with no identity creates none.
        if (keepUsername || properties?.identity?.username.orEmpty() == username) return
        editedIdentity()?.username = username
    }

    fun onPasswordChanged(password: String) {
        if (keepPassword || properties?.identity?.password.orEmpty() == password) return
        editedIdentity()?.password = password
    }

    /** The stored password is shown only after the PIN check passes. */
    fun onRevealPasswordToggled(isChecked: Boolean) {
        if (isChecked) viewState.requestPinConfirmation() else hideSensitive()
    }

    fun onAttachKeyClicked() {
        val identity = properties?.identity
        // The picker gets the current key id and whether the identity is encrypted, that is,
        // encryptedWith is not null.
        viewState.showEncryptionKeyPicker(identity?.sshKeyId, identity?.encryptedWith != null)
    }

    fun onMultikeyClicked() = onAttachKeyClicked()

    /**
     * Identity and container clicks open the same key picker; there is no separate identity picker
     * here.
     */
    fun onAttachIdentityClicked() = onAttachKeyClicked()

    fun onIdentityContainerClicked() = onAttachKeyClicked()

    fun onEncryptionKeySelected(result: Any) {
        // Only a Long is taken as the key id; any other result clears the key, so 42L attaches key
        // 42 and a String detaches it.
        editedIdentity()?.sshKeyId = result as? Long
        showIdentity()
    }

    fun onDetachKeyClicked() {
        editedIdentity()?.sshKeyId = null
        showIdentity()
    }

    fun onDetachIdentityClicked() {
        // Drops the whole identity, typed username and password included.
        properties?.identity = null
        viewState.clearIdentityState()
        showIdentity()
    }

    /**
     * The identity's title, or empty text when there is none, is shown as the credentials mode.
     */
    fun onCredentialsModeClicked() = viewState.showCredentialsMode(properties?.identity?.title.orEmpty())

    fun onCredentialsModeChanged(credentialsMode: String) = viewState.showCredentialsMode(credentialsMode)

    fun onCharsetClicked() = viewState.showCharsetPicker()

    fun onCharsetSelected(charset: String?) {
        properties?.charset = charset
    }

    fun onColorSchemeClicked() = viewState.showColorSchemePicker()

    fun onColorSchemeSelected(colorScheme: String?) {
        properties?.colorScheme = colorScheme
    }

    /** Keeps the typed password and username as they are (the editor fills them itself). */
    fun setEditorFlags(keepPassword: Boolean, keepUsername: Boolean) {
        this.keepPassword = keepPassword
        this.keepUsername = keepUsername
    }

    fun onEditorStarted() = showIdentity()

    fun onResumeSync() = viewState.refreshIdentityEditor()

    /**
     * The password is masked before save.
     */
    fun onSaveRequested() = hideSensitive()
}
