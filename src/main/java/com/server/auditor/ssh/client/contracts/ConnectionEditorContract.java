/*
 * Declares the calls the telnet settings presenter makes on its editor. These cover username and
 * password values, hints and inheritance names, enabled inputs, button visibility, editor mode and
 * icon state, and the pickers and vault flow it opens. ConnectionEditorContractViewState keeps the
 * values and visibility for later views, and runs the pickers and the flow once.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout;

import vaultflow.ProxyItem;

/** The telnet settings section of the host and group editor. */
public interface ConnectionEditorContract extends HostEditorBaseView {
    void showUsername(String value);
    void showPasswordInheritance(String inheritanceName);
    void showCredentialsMode(String credentialsMode);
    void showKeyTitle(String value);
    void showEditorMode(IdentityEditorLayout.Mode mode);
    void showPasswordHint(String value);
    void showIdentityTitle(String value);
    void showDetachKeyButton(boolean value);
    void showColorSchemePicker();
    void showCharsetPicker();
    /**
     * enablePasswordInput and enableUsernameInput switch the inputs on or off, separately from the
     * show methods that set their values.
     */
    void enablePasswordInput(boolean value);
    void showKeyInheritance(String inheritanceName);
    void showPassword(String value);
    void showEncryptionKeyPicker(Long keyId, boolean keyProtectedByPassword);
    void showRevealPasswordButton(boolean value);
    void showUsernameInheritance(String inheritanceName);
    void showUsernameHint(String value);
    void showAttachIdentityButton(boolean value);
    void enableUsernameInput(boolean value);
    void showVaultFlow(ProxyItem vaultFlowData, boolean value);
    void showAttachKeyButton(boolean value);
    void showMultikeyButton(boolean value);
    void showDetachIdentityButton(boolean value);
    void showIconState(IdentityEditorLayout.IdentityIconState iconState, boolean proxy);
}
