/*
 * Declares the remote rule's destination step and a view state that hands each call to
 * CommandViewState with a tag and a lambda. navigateBack, navigateToNextStep and closeWizard all
 * leave the step, so they share the tag open and go through once. Showing and hiding the host
 * check progress share the tag progress. initView, the next button and showHostFound each go
 * through keep under their own tag. The wizard data reaches the view as passed.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard

import com.server.auditor.ssh.client.contracts.CommandViewState
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import moxy.MvpView

/** The remote rule's destination step: the address and port its connections go to from this device. */
interface MutableUiStateFlow : MvpView {
    fun initView()
    fun navigateBack()
    fun navigateToNextStep(wizardData: PortForwardingWizardData)
    fun closeWizard()
    fun setNextButtonEnabled(enabled: Boolean)
    fun showHostFound()
    fun showHostCheckProgress()
    fun hideHostCheckProgress()
}

class MutableUiStateFlowViewState : CommandViewState<MutableUiStateFlow>(), MutableUiStateFlow {
    override fun initView() = keep("initView") { it.initView() }
    override fun navigateBack() = once("open") { it.navigateBack() }
    override fun navigateToNextStep(wizardData: PortForwardingWizardData) = once("open") { it.navigateToNextStep(wizardData) }
    override fun closeWizard() = once("open") { it.closeWizard() }
    override fun setNextButtonEnabled(enabled: Boolean) = keep("setNextButtonEnabled") { it.setNextButtonEnabled(enabled) }
    override fun showHostFound() = keep("showHostFound") { it.showHostFound() }
    override fun showHostCheckProgress() = keep("progress") { it.showHostCheckProgress() }
    override fun hideHostCheckProgress() = keep("progress") { it.hideHostCheckProgress() }
}
