/*
 * Declares a host-selection screen for an SSH key and its view state. The state keeps the view
 * set-up, the selector set-up, the container list and the selected host. It runs the data-load
 * error, export navigation, closing and host selection once.
 */
package com.server.auditor.ssh.client.contracts.sshkey

import com.server.auditor.ssh.client.contracts.CommandViewState
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import containers.ContainerItem
import moxy.MvpView

interface SshKeyHostSelectorView : MvpView {
    fun initView()
    fun initHostSelector()
    fun updateContainers(containersList: List<ContainerItem>)
    fun showGetDataError()
    /**
     * Export needs both the key model and the host id in one call.
     */
    fun navigateToExport(sshKeyDBModel: SshKeyDBModel, hostId: Long)
    fun closeIfNoBackStack()
    fun setSelectedHost(hostId: Long)
    fun onHostSelected(hostId: Long)
}

class SshKeyHostSelectorViewState : CommandViewState<SshKeyHostSelectorView>(), SshKeyHostSelectorView {
    override fun initView() = keep("initView") { it.initView() }
    override fun initHostSelector() = keep("initHostSelector") { it.initHostSelector() }
    /**
     * The container list is kept whole under one key.
     */
    override fun updateContainers(containersList: List<ContainerItem>) = keep("updateContainers") { it.updateContainers(containersList) }
    override fun showGetDataError() = once("showGetDataError") { it.showGetDataError() }
    /**
     * Export navigation carries the key model and the host id and runs once, so a recreated view
     * does not navigate twice.
     */
    override fun navigateToExport(sshKeyDBModel: SshKeyDBModel, hostId: Long) =
        once("navigateToExport") { it.navigateToExport(sshKeyDBModel, hostId) }
    override fun closeIfNoBackStack() = once("closeIfNoBackStack") { it.closeIfNoBackStack() }
    /**
     * setSelectedHost is kept so the selection survives, while onHostSelected with the same id
     * runs once.
     */
    override fun setSelectedHost(hostId: Long) = keep("setSelectedHost") { it.setSelectedHost(hostId) }
    override fun onHostSelected(hostId: Long) = once("onHostSelected") { it.onHostSelected(hostId) }
}
