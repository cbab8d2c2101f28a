/*
 * Forwards every LocalStoragePickerView call to the attached view. Button set-up, view set-up and
 * the directory list are kept under keys; the pickers, host choice, navigation and hiding go
 * through once.
 */
package com.server.auditor.ssh.client.contracts.sftp

import com.server.auditor.ssh.client.contracts.CommandViewState
import com.server.auditor.ssh.client.models.Host

/**
 * Overrides every default method of the contract, so both screens' calls pass through this state
 * even where the attached view leaves them empty.
 */
class LocalStoragePickerViewState : CommandViewState<LocalStoragePickerView>(), LocalStoragePickerView {
    override fun setupButtons() = keep("setupButtons") { it.setupButtons() }
    override fun openDocumentTree() = once("openDocumentTree") { it.openDocumentTree() }
    override fun selectHost(host: Host) = once("selectHost") { it.selectHost(host) }
    override fun onHidden() = once("onHidden") { it.onHidden() }
    override fun setupViews() = keep("setupViews") { it.setupViews() }
    override fun launchFolderPicker() = once("launchFolderPicker") { it.launchFolderPicker() }
    override fun onHostSelected(host: Host) = once("onHostSelected") { it.onHostSelected(host) }
    override fun onNavigateBack() = once("onNavigateBack") { it.onNavigateBack() }
    override fun showDirectories(directories: List<String>) = keep("showDirectories") { it.showDirectories(directories) }
}
