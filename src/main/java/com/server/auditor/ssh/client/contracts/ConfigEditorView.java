/*
 * Declares the calls the SSH settings presenter makes on its editor. These cover field values,
 * hints and inheritance names, which buttons and sections show, icon states, and the pickers,
 * screens and flows it opens. ConfigEditorViewState keeps the field and visibility calls for a
 * view that attaches later. It runs the pickers, screens, PIN request and vault flow once.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.models.proxy.Proxy;
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout;

import java.util.List;

import kotlin.Pair;
import vault.VaultFlowData;

/** The SSH settings section of the host and group editor. */
public interface ConfigEditorView extends HostEditorBaseView {
    void requestPinConfirmation();
    void clearIdentityState();
    void refreshIdentityEditor();
    void setKeySectionVisible(boolean isVisible);
    void setAttachIdentityButtonVisible(boolean isVisible);
    /**
     * Each entry is a kotlin.Pair of two strings, passed in list order.
     */
    void setEnvironmentVariables(List<Pair<String, String>> variables);
    void setIdentityTitle(String title);
    void setUsernameHint(String hint);
    void setIdentityInheritanceName(String inheritanceName);
    void setIdentitySubtitle(String subtitle);
    void setDetachIdentityButtonVisible(boolean isVisible);
    void refreshStartupSnippet(Long groupId);
    void startVaultFlow(VaultFlowData vaultFlowData, boolean isUpdateOperation);
    /**
     * applyProxy is replayed with its last proxy and group, while showProxyPicker opens once with
     * the proxy it is given.
     */
    void applyProxy(Proxy proxy, Long groupId);
    void setAttachKeyButtonVisible(boolean isVisible);
    void setPasswordHint(String hint);
    void setDetachKeyButtonVisible(boolean isVisible);
    void setMultikeyVisible(boolean isVisible);
    void setKeyInheritanceName(String inheritanceName);
    void setCredentialsMode(String credentialsMode);
    void showCharsetPicker();
    void showEditVariableScreen(String variable, int index);
    void showCreateVariableScreen();
    void setCredentialsModeSelectorVisible(boolean isVisible);
    void showColorSchemePicker();
    void setRevealPasswordChecked(boolean isChecked);
    void setSharingWarningVisible(boolean isVisible);
    void setEditorMode(IdentityEditorLayout.Mode mode);
    void openHostChainEditor(Long groupId);
    void setUsername(String username);
    void showIdentityPicker(Long selectedId, boolean isShared);
    void setUsernameFieldVisible(boolean isVisible);
    void showUpgradeScreen();
    void updateEditorsState(Long groupId);
    /**
     * setKeyIcon and setIdentityIcon each pair an icon state with an enabled flag. The view state
     * keeps both, each under its own tag.
     */
    void setKeyIcon(IdentityEditorLayout.KeyIconState iconState, boolean isEnabled);
    void setPasswordFieldVisible(boolean isVisible);
    void setKeyTitle(String title);
    void setIdentityContainerVisible(boolean isVisible);
    void setIdentityIcon(IdentityEditorLayout.IdentityIconState iconState, boolean isEnabled);
    void setTeamName(String teamName);
    void setMultikeyTitle(String title);
    void setUsernameInheritanceName(String inheritanceName);
    void showKeyPicker(Long selectedId, boolean isShared);
    void setPasswordInheritanceName(String inheritanceName);
    void setPassword(String password);
    void showProxyPicker(Proxy proxy, Long groupId);
    void showSnippetPicker(Long snippetId);
}
