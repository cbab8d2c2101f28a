/*
 * Drives the wizard's host picker by way of a HostSelectorHelper built from the shared database
 * adapters and repository, plus the wizard's targetEncryptedWith value. On first attach the view
 * shows loading and the group selector, and then the helper is reset to groups. The helper reports
 * back through onGroupsLoaded and showHostDetails. User actions are passed to the helper inside
 * presenterScope.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingHostSelectorView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.di.DatabaseHolder
import qj.PortForwardingHostSelectorArgs
import si.HostSelectorHelper

class PortForwardingHostSelectorPresenter(args: PortForwardingHostSelectorArgs) : MvpPresenter<PortForwardingHostSelectorView>(), HostSelectorHelper.HostSelectionListener {

    /**
     * One helper is built for each presenter, and every source it uses comes from the
     * DatabaseHolder singleton.
     */
    private val hostSelector: HostSelectorHelper = HostSelectorHelper(
        DatabaseHolder.getInstance().hostDBAdapter,
        DatabaseHolder.getInstance().groupDBAdapter,
        DatabaseHolder.getInstance().hostDBRepository,
        args.wizardData.targetEncryptedWith,
        this
    )

    /**
     * The view receives the group list first and the selected group id second.
     */
    override fun onGroupsLoaded(containers: List<*>, selectedGroupId: Long) {
        presenterScope.launch {
            viewState.showGroups(containers)
            viewState.setSelectedGroup(selectedGroupId)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // These view calls run right away, before the helper is asked for groups.
        viewState.showLoading()
        viewState.showGroupSelector()
        hostSelector.resetToGroups()
    }

    override fun showHostDetails(hostId: Long) {
        presenterScope.launch {
            viewState.openHostDetails(hostId)
        }
    }

    fun onHostSelected(hostId: Long) {
        presenterScope.launch {
            // -1 means no host id, so the group list is shown again
            if (hostId == -1L) {
                hostSelector.resetToGroups()
            } else {
                hostSelector.selectHost(hostId)
            }
        }
    }
    fun showEmpty() {
        presenterScope.launch {
            viewState.showEmptyState()
        }
    }

    /**
     * The position is passed to the helper unchanged; no bounds check happens here.
     */
    fun selectGroup(position: Int) {
        presenterScope.launch {
            hostSelector.selectGroup(position)
        }
    }
}
