/*
 * Declares a local directory picker's callbacks; every method except showDirectories has an empty
 * default body. As a result, a view implements only its own screen's calls, and both screens must
 * implement showDirectories.
 */
package com.server.auditor.ssh.client.contracts.sftp

import com.server.auditor.ssh.client.models.Host
import moxy.MvpView

/**
 * A local directory picker. Two screens show it, each with its own controls: the panel
 * (setupButtons, openDocumentTree, selectHost) and the flow screen (setupViews, launchFolderPicker,
 * onHostSelected, onNavigateBack); a screen leaves the other's calls alone.
 */
interface LocalStoragePickerView : MvpView {
    fun setupButtons() = Unit
    fun openDocumentTree() = Unit
    fun selectHost(host: Host) = Unit
    fun onHidden() = Unit
    fun setupViews() = Unit
    fun launchFolderPicker() = Unit
    fun onHostSelected(host: Host) = Unit
    fun onNavigateBack() = Unit
    fun showDirectories(directories: List<String>)
}
