/*
 * Declares the wizard's host picker and a view state that hands each call to CommandViewState
 * under a tag. The group selector and the selected group id go through keep under their own tags.
 * Opening a host's details goes through once.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard

import com.server.auditor.ssh.client.contracts.CommandViewState
import moxy.MvpView

/** The wizard's host picker: the groups and hosts of the rule's vault. */
interface PortForwardingHostSelectorView : MvpView {
    fun showLoading()
    fun showGroupSelector()
    fun showGroups(containers: List<*>)
    fun setSelectedGroup(groupId: Long)
    fun showEmptyState()
    fun openHostDetails(hostId: Long)
}

class PortForwardingHostSelectorViewState : CommandViewState<PortForwardingHostSelectorView>(), PortForwardingHostSelectorView {
    override fun showLoading() = keep("content") { it.showLoading() }
    override fun showGroupSelector() = keep("showGroupSelector") { it.showGroupSelector() }
    /**
     * showLoading, showGroups and showEmptyState share the tag content. The containers list is
     * typed List<*> and handed on unchanged.
     */
    override fun showGroups(containers: List<*>) = keep("content") { it.showGroups(containers) }
    override fun setSelectedGroup(groupId: Long) = keep("setSelectedGroup") { it.setSelectedGroup(groupId) }
    override fun showEmptyState() = keep("content") { it.showEmptyState() }
    override fun openHostDetails(hostId: Long) = once("openHostDetails") { it.openHostDetails(hostId) }
}
