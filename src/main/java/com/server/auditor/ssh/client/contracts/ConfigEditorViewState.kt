/*
 * Turns every ConfigEditorView call into a CommandViewState command. State setters go through keep
 * under a tag named after the method, and calls that open something or start a flow go through
 * once. A view that attaches later is replayed the latest call of each kept tag, in the order
 * those calls were made. It also receives any one-run calls that arrived while no view was
 * attached.
 */
package com.server.auditor.ssh.client.contracts

import com.server.auditor.ssh.client.models.proxy.Proxy
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout
import vault.VaultFlowData

/** Replay for ConfigEditorView: what the section shows is state; pickers, screens and the PIN check run once. */
class ConfigEditorViewState : CommandViewState<ConfigEditorView>(), ConfigEditorView {
    /**
     * showMaskedPassword, showPasswordInput and hideSensitiveData come from HostEditorBaseView and
     * share the tag password, so only the newest of the three survives. For example,
     * showPasswordInput followed by hideSensitiveData replays as hideSensitiveData alone.
     */
    override fun showMaskedPassword() = keep("password") { it.showMaskedPassword() }
    override fun showPasswordInput() = keep("password") { it.showPasswordInput() }
    override fun hideSensitiveData() = keep("password") { it.hideSensitiveData() }
    /**
     * This runs once. A PIN request made while no view is attached waits in the queue and is shown
     * only by the next view.
     */
    override fun requestPinConfirmation() = once("requestPinConfirmation") { it.requestPinConfirmation() }
    /**
     * clearIdentityState and refreshIdentityEditor are one-run, so a replay restores the identity
     * section only through the kept setters.
     */
    override fun clearIdentityState() = once("clearIdentityState") { it.clearIdentityState() }
    override fun refreshIdentityEditor() = once("refreshIdentityEditor") { it.refreshIdentityEditor() }
    override fun setKeySectionVisible(isVisible: Boolean) = keep("setKeySectionVisible") { it.setKeySectionVisible(isVisible) }
    override fun setAttachIdentityButtonVisible(isVisible: Boolean) = keep("setAttachIdentityButtonVisible") { it.setAttachIdentityButtonVisible(isVisible) }
    /**
     * The kept lambda holds the list that was passed in, so a replay uses that same list object.
     */
    override fun setEnvironmentVariables(variables: List<Pair<String, String>>) = keep("setEnvironmentVariables") { it.setEnvironmentVariables(variables) }
    /**
     * Nullable arguments such as title are forwarded unchanged, null included.
     */
    override fun setIdentityTitle(title: String?) = keep("setIdentityTitle") { it.setIdentityTitle(title) }
    override fun setUsernameHint(hint: String?) = keep("setUsernameHint") { it.setUsernameHint(hint) }
    override fun setIdentityInheritanceName(inheritanceName: String?) = keep("setIdentityInheritanceName") { it.setIdentityInheritanceName(inheritanceName) }
    override fun setIdentitySubtitle(subtitle: String?) = keep("setIdentitySubtitle") { it.setIdentitySubtitle(subtitle) }
    override fun setDetachIdentityButtonVisible(isVisible: Boolean) = keep("setDetachIdentityButtonVisible") { it.setDetachIdentityButtonVisible(isVisible) }
    /**
     * refreshStartupSnippet runs once while updateEditorsState is kept, so a re-attached view gets
     * the group id only through updateEditorsState and applyProxy.
     */
    override fun refreshStartupSnippet(groupId: Long?) = once("refreshStartupSnippet") { it.refreshStartupSnippet(groupId) }
    /**
     * The vault flow starts once. If no view is attached, it starts on the next view and is then
     * dropped from the queue.
     */
    override fun startVaultFlow(vaultFlowData: VaultFlowData, isUpdateOperation: Boolean) = once("startVaultFlow") { it.startVaultFlow(vaultFlowData, isUpdateOperation) }
    /**
     * This is kept, so the last proxy and group pair is reapplied on each attach, a null proxy
     * included.
     */
    override fun applyProxy(proxy: Proxy?, groupId: Long?) = keep("applyProxy") { it.applyProxy(proxy, groupId) }
    override fun setAttachKeyButtonVisible(isVisible: Boolean) = keep("setAttachKeyButtonVisible") { it.setAttachKeyButtonVisible(isVisible) }
    override fun setPasswordHint(hint: String?) = keep("setPasswordHint") { it.setPasswordHint(hint) }
    override fun setDetachKeyButtonVisible(isVisible: Boolean) = keep("setDetachKeyButtonVisible") { it.setDetachKeyButtonVisible(isVisible) }
    override fun setMultikeyVisible(isVisible: Boolean) = keep("setMultikeyVisible") { it.setMultikeyVisible(isVisible) }
    override fun setKeyInheritanceName(inheritanceName: String?) = keep("setKeyInheritanceName") { it.setKeyInheritanceName(inheritanceName) }
    override fun setCredentialsMode(credentialsMode: String?) = keep("setCredentialsMode") { it.setCredentialsMode(credentialsMode) }
    /**
     * Pickers and the create and edit variable screens run once, so a view attached later does not
     * reopen them.
     */
    override fun showCharsetPicker() = once("showCharsetPicker") { it.showCharsetPicker() }
    override fun showEditVariableScreen(variable: String?, index: Int) = once("showEditVariableScreen") { it.showEditVariableScreen(variable, index) }
    override fun showCreateVariableScreen() = once("showCreateVariableScreen") { it.showCreateVariableScreen() }
    override fun setCredentialsModeSelectorVisible(isVisible: Boolean) = keep("setCredentialsModeSelectorVisible") { it.setCredentialsModeSelectorVisible(isVisible) }
    override fun showColorSchemePicker() = once("showColorSchemePicker") { it.showColorSchemePicker() }
    override fun setRevealPasswordChecked(isChecked: Boolean) = keep("setRevealPasswordChecked") { it.setRevealPasswordChecked(isChecked) }
    override fun setSharingWarningVisible(isVisible: Boolean) = keep("setSharingWarningVisible") { it.setSharingWarningVisible(isVisible) }
    override fun setEditorMode(mode: IdentityEditorLayout.Mode) = keep("setEditorMode") { it.setEditorMode(mode) }
    override fun openHostChainEditor(groupId: Long?) = once("openHostChainEditor") { it.openHostChainEditor(groupId) }
    override fun setUsername(username: String?) = keep("setUsername") { it.setUsername(username) }
    /**
     * Key and identity pickers take a possibly null selected id and a shared flag, and both run
     * once.
     */
    override fun showIdentityPicker(selectedId: Long?, isShared: Boolean) = once("showIdentityPicker") { it.showIdentityPicker(selectedId, isShared) }
    override fun setUsernameFieldVisible(isVisible: Boolean) = keep("setUsernameFieldVisible") { it.setUsernameFieldVisible(isVisible) }
    override fun showUpgradeScreen() = once("showUpgradeScreen") { it.showUpgradeScreen() }
    override fun updateEditorsState(groupId: Long?) = keep("updateEditorsState") { it.updateEditorsState(groupId) }
    /**
     * With one tag per method, setKeyIcon keeps one icon state and enabled flag. A later call
     * replaces them even if only isEnabled changed.
     */
    override fun setKeyIcon(iconState: IdentityEditorLayout.KeyIconState, isEnabled: Boolean) = keep("setKeyIcon") { it.setKeyIcon(iconState, isEnabled) }
    override fun setPasswordFieldVisible(isVisible: Boolean) = keep("setPasswordFieldVisible") { it.setPasswordFieldVisible(isVisible) }
    override fun setKeyTitle(title: String?) = keep("setKeyTitle") { it.setKeyTitle(title) }
    override fun setIdentityContainerVisible(isVisible: Boolean) = keep("setIdentityContainerVisible") { it.setIdentityContainerVisible(isVisible) }
    override fun setIdentityIcon(iconState: IdentityEditorLayout.IdentityIconState, isEnabled: Boolean) = keep("setIdentityIcon") { it.setIdentityIcon(iconState, isEnabled) }
    override fun setTeamName(teamName: String?) = keep("setTeamName") { it.setTeamName(teamName) }
    override fun setMultikeyTitle(title: String?) = keep("setMultikeyTitle") { it.setMultikeyTitle(title) }
    override fun setUsernameInheritanceName(inheritanceName: String?) = keep("setUsernameInheritanceName") { it.setUsernameInheritanceName(inheritanceName) }
    override fun showKeyPicker(selectedId: Long?, isShared: Boolean) = once("showKeyPicker") { it.showKeyPicker(selectedId, isShared) }
    override fun setPasswordInheritanceName(inheritanceName: String?) = keep("setPasswordInheritanceName") { it.setPasswordInheritanceName(inheritanceName) }
    /**
     * setPassword keeps its last text under its own tag, apart from the password display tag
     * above.
     */
    override fun setPassword(password: String?) = keep("setPassword") { it.setPassword(password) }
    override fun showProxyPicker(proxy: Proxy?, groupId: Long?) = once("showProxyPicker") { it.showProxyPicker(proxy, groupId) }
    override fun showSnippetPicker(snippetId: Long?) = once("showSnippetPicker") { it.showSnippetPicker(snippetId) }
}
