/*
 * Declares the wizard's label step and a view state that hands each call to CommandViewState under
 * a tag, all through keep. setTitle's two Int arguments reach the view unchanged. showLoading and
 * showEmptyState share the tag content.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard

import com.server.auditor.ssh.client.contracts.CommandViewState
import moxy.MvpView

/** The wizard's last step: the rule's label, titled by the rule's type. */
interface PortForwardingLabelView : MvpView {
    fun setTitle(titleRes: Int, defaultLabelRes: Int)
    fun setNextEnabled(enabled: Boolean)
    fun showLoading()
    fun showEmptyState()
}

class PortForwardingLabelViewState : CommandViewState<PortForwardingLabelView>(), PortForwardingLabelView {
    override fun setTitle(titleRes: Int, defaultLabelRes: Int) = keep("setTitle") { it.setTitle(titleRes, defaultLabelRes) }
    override fun setNextEnabled(enabled: Boolean) = keep("setNextEnabled") { it.setNextEnabled(enabled) }
    override fun showLoading() = keep("content") { it.showLoading() }
    override fun showEmptyState() = keep("content") { it.showEmptyState() }
}
