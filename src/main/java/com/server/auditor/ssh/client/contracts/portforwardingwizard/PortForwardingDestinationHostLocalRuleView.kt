/*
 * Declares the local rule's destination step and a view state that hands each call to
 * CommandViewState under a tag. Every call here goes through keep, and this step has no navigation
 * call of its own. Set-up and the next button have their own tags.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard

import com.server.auditor.ssh.client.contracts.CommandViewState
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import moxy.MvpView

/** The local rule's destination step: the address and port its connections go to. */
interface PortForwardingDestinationHostLocalRuleView : MvpView {
    fun initView()
    fun showPortError()
    fun clearErrors()
    fun setNextButtonEnabled(enabled: Boolean)
    fun showEmptyState()
    fun showRuleSummary(wizardData: PortForwardingWizardData)
    fun showProgress()
    fun hideProgress()
}

class PortForwardingDestinationHostLocalRuleViewState : CommandViewState<PortForwardingDestinationHostLocalRuleView>(),
    PortForwardingDestinationHostLocalRuleView {
    override fun initView() = keep("initView") { it.initView() }
    /**
     * showPortError and clearErrors share the tag portError. showEmptyState and showRuleSummary
     * share the tag summary, and the two progress calls share progress.
     */
    override fun showPortError() = keep("portError") { it.showPortError() }
    override fun clearErrors() = keep("portError") { it.clearErrors() }
    override fun setNextButtonEnabled(enabled: Boolean) = keep("setNextButtonEnabled") { it.setNextButtonEnabled(enabled) }
    override fun showEmptyState() = keep("summary") { it.showEmptyState() }
    override fun showRuleSummary(wizardData: PortForwardingWizardData) = keep("summary") { it.showRuleSummary(wizardData) }
    override fun showProgress() = keep("progress") { it.showProgress() }
    override fun hideProgress() = keep("progress") { it.hideProgress() }
}
