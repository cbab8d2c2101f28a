/*
 * Declares the wizard's host step and a view state that hands each call to CommandViewState with a
 * tag. setupView has its own tag. Selecting a host id, loading and the empty state all share the
 * tag host and go through keep.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard

import com.server.auditor.ssh.client.contracts.CommandViewState
import moxy.MvpView

/** The wizard's host step: the host the rule goes through. */
interface PortForwardingIntermediateHostLocalRuleView : MvpView {
    fun setupView()
    fun setSelectedHostId(selectedId: Long)
    fun showLoading()
    fun showEmptyState()
}

class PortForwardingIntermediateHostLocalRuleViewState : CommandViewState<PortForwardingIntermediateHostLocalRuleView>(),
    PortForwardingIntermediateHostLocalRuleView {
    override fun setupView() = keep("setupView") { it.setupView() }
    override fun setSelectedHostId(selectedId: Long) = keep("host") { it.setSelectedHostId(selectedId) }
    override fun showLoading() = keep("host") { it.showLoading() }
    override fun showEmptyState() = keep("host") { it.showEmptyState() }
}
