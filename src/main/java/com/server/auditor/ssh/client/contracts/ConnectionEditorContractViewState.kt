/*
 * Routes each ConnectionEditorContract call through CommandViewState. Values, hints, inheritance
 * names, enabled inputs and visibility go through keep, one tag per method. Pickers, the vault
 * flow and identity actions go through once. A later view is replayed the newest call of each kept
 * tag.
 */
package com.server.auditor.ssh.client.contracts

import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout
import vaultflow.ProxyItem

/** Replay for ConnectionEditorContract: what the section shows is state; pickers, flows and the PIN check run once. */
class ConnectionEditorContractViewState : CommandViewState<ConnectionEditorContract>(), ConnectionEditorContract {
    /**
     * The three HostEditorBaseView password calls share the tag password, so a later view sees
     * only the newest. For example, showMaskedPassword followed by showPasswordInput replays as
     * showPasswordInput alone.
     */
    override fun showMaskedPassword() = keep("password") { it.showMaskedPassword() }
    override fun showPasswordInput() = keep("password") { it.showPasswordInput() }
    override fun hideSensitiveData() = keep("password") { it.hideSensitiveData() }
    /**
     * The PIN check and the identity reset and refresh run once. If they arrive with no view
     * attached, only the next view gets them.
     */
    override fun requestPinConfirmation() = once("requestPinConfirmation") { it.requestPinConfirmation() }
    override fun clearIdentityState() = once("clearIdentityState") { it.clearIdentityState() }
    override fun refreshIdentityEditor() = once("refreshIdentityEditor") { it.refreshIdentityEditor() }
    /**
     * value may be null and is forwarded as is.
     */
    override fun showUsername(value: String?) = keep("showUsername") { it.showUsername(value) }
    override fun showPasswordInheritance(inheritanceName: String) = keep("showPasswordInheritance") { it.showPasswordInheritance(inheritanceName) }
    override fun showCredentialsMode(credentialsMode: String) = keep("showCredentialsMode") { it.showCredentialsMode(credentialsMode) }
    override fun showKeyTitle(value: String?) = keep("showKeyTitle") { it.showKeyTitle(value) }
    override fun showEditorMode(mode: IdentityEditorLayout.Mode) = keep("showEditorMode") { it.showEditorMode(mode) }
    override fun showPasswordHint(value: String?) = keep("showPasswordHint") { it.showPasswordHint(value) }
    override fun showIdentityTitle(value: String?) = keep("showIdentityTitle") { it.showIdentityTitle(value) }
    override fun showDetachKeyButton(value: Boolean) = keep("showDetachKeyButton") { it.showDetachKeyButton(value) }
    override fun showColorSchemePicker() = once("showColorSchemePicker") { it.showColorSchemePicker() }
    override fun showCharsetPicker() = once("showCharsetPicker") { it.showCharsetPicker() }
    override fun enablePasswordInput(value: Boolean) = keep("enablePasswordInput") { it.enablePasswordInput(value) }
    override fun showKeyInheritance(inheritanceName: String) = keep("showKeyInheritance") { it.showKeyInheritance(inheritanceName) }
    /**
     * showPassword keeps the last text under its own tag, apart from the tag for the password
     * display mode.
     */
    override fun showPassword(value: String?) = keep("showPassword") { it.showPassword(value) }
    /**
     * This runs once with the key id, which may be null, and the password-protection flag.
     */
    override fun showEncryptionKeyPicker(keyId: Long?, keyProtectedByPassword: Boolean) = once("showEncryptionKeyPicker") { it.showEncryptionKeyPicker(keyId, keyProtectedByPassword) }
    override fun showRevealPasswordButton(value: Boolean) = keep("showRevealPasswordButton") { it.showRevealPasswordButton(value) }
    override fun showUsernameInheritance(inheritanceName: String) = keep("showUsernameInheritance") { it.showUsernameInheritance(inheritanceName) }
    override fun showUsernameHint(value: String?) = keep("showUsernameHint") { it.showUsernameHint(value) }
    override fun showAttachIdentityButton(value: Boolean) = keep("showAttachIdentityButton") { it.showAttachIdentityButton(value) }
    override fun enableUsernameInput(value: Boolean) = keep("enableUsernameInput") { it.enableUsernameInput(value) }
    /**
     * The vault flow is one-run, so once a view has received it, a view attached later does not
     * start it again.
     */
    override fun showVaultFlow(vaultFlowData: ProxyItem, value: Boolean) = once("showVaultFlow") { it.showVaultFlow(vaultFlowData, value) }
    override fun showAttachKeyButton(value: Boolean) = keep("showAttachKeyButton") { it.showAttachKeyButton(value) }
    override fun showMultikeyButton(value: Boolean) = keep("showMultikeyButton") { it.showMultikeyButton(value) }
    override fun showDetachIdentityButton(value: Boolean) = keep("showDetachIdentityButton") { it.showDetachIdentityButton(value) }
    /**
     * This is kept, so the newest icon state and its flag are restored on attach.
     */
    override fun showIconState(iconState: IdentityEditorLayout.IdentityIconState, proxy: Boolean) = keep("showIconState") { it.showIconState(iconState, proxy) }
}
