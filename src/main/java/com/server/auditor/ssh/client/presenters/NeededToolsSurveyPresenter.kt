/*
 * Drives a survey screen where the user ticks which tunnelling, hardware and security tools they
 * need, keeping every choice in one NeededTools object for the presenter's lifetime. Each toggle
 * method first sets its checkbox through the view state, then adds or removes the matching enum in
 * the matching collection and pushes the whole object to the view with updateNeededTools.
 * attachView re-syncs every checkbox from the stored collections and clears isCompleted, so a
 * re-attached view shows earlier choices as not yet submitted. completeSurvey, skipSurvey and
 * resetSurvey set the survey's outcome, and skip and reset also empty all three collections.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyHardwareTools
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveySecurityTools
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyTunnellingTools
import com.server.auditor.ssh.client.contracts.NeededToolsSurveyView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class NeededToolsSurveyPresenter : MvpPresenter<NeededToolsSurveyView>() {

    private val analytics: AvoAnalytics = AvoAnalytics.getInstance()

    /**
     * Shared by every method below. It is mutated in place and never reassigned, so selections
     * survive the view detaching and re-attaching while the presenter lives.
     */
    private val neededTools = IntroductoryOfferSurvey.NeededTools()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Runs only on the first attach, unlike the checkbox sync in attachView, which runs on
        // every attach.
        viewState.initView()
    }

    override fun attachView(view: NeededToolsSurveyView?) {
        super.attachView(view)

        // Cleared on every attach, so a survey that was completed or skipped becomes pending again
        // when a view comes back.
        neededTools.isCompleted = false

        // Restores each checkbox from the stored collections. For example, if JumpHosts was added
        // earlier, its box is checked again after the view is recreated.
        viewState.setJumpHostsChecked(neededTools.selectedTunnellingTools.contains(IntroductoryOfferSurveyTunnellingTools.JumpHosts))
        viewState.setAgentForwardingChecked(neededTools.selectedTunnellingTools.contains(IntroductoryOfferSurveyTunnellingTools.AgentForwarding))
        viewState.setHttpSocksProxyChecked(neededTools.selectedTunnellingTools.contains(IntroductoryOfferSurveyTunnellingTools.HttpSocksProxy))

        viewState.setSerialCableChecked(neededTools.selectedHardwareTools.contains(IntroductoryOfferSurveyHardwareTools.SerialCable))

        viewState.setSshCertificatesChecked(neededTools.selectedSecurityTools.contains(IntroductoryOfferSurveySecurityTools.SshCertificates))
        viewState.setFido2KeysChecked(neededTools.selectedSecurityTools.contains(IntroductoryOfferSurveySecurityTools.FIDO2Keys))

        viewState.updateNeededTools(neededTools)
    }

    fun setJumpHostsEnabled(enabled: Boolean) {
        // The checkbox is updated before the collection changes. updateTunnellingTools then sends
        // the changed object to the view.
        presenterScope.launch {
            viewState.setJumpHostsChecked(enabled)

            updateTunnellingTools(IntroductoryOfferSurveyTunnellingTools.JumpHosts, enabled)
        }
    }

    fun setAgentForwardingEnabled(enabled: Boolean) {
        presenterScope.launch {
            viewState.setAgentForwardingChecked(enabled)

            updateTunnellingTools(IntroductoryOfferSurveyTunnellingTools.AgentForwarding, enabled)
        }
    }

    fun setHttpSocksProxyEnabled(enabled: Boolean) {
        presenterScope.launch {
            viewState.setHttpSocksProxyChecked(enabled)

            updateTunnellingTools(IntroductoryOfferSurveyTunnellingTools.HttpSocksProxy, enabled)
        }
    }

    fun setSerialCableEnabled(enabled: Boolean) {
        presenterScope.launch {
            viewState.setSerialCableChecked(enabled)

            updateHardwareTools(IntroductoryOfferSurveyHardwareTools.SerialCable, enabled)
        }
    }

    fun setSshCertificatesEnabled(enabled: Boolean) {
        presenterScope.launch {
            viewState.setSshCertificatesChecked(enabled)

            updateSecurityTools(IntroductoryOfferSurveySecurityTools.SshCertificates, enabled)
        }
    }

    fun setFido2KeysEnabled(enabled: Boolean) {
        presenterScope.launch {
            viewState.setFido2KeysChecked(enabled)

            updateSecurityTools(IntroductoryOfferSurveySecurityTools.FIDO2Keys, enabled)
        }
    }

    fun completeSurvey() {
        presenterScope.launch {
            // The analytics event is given the object while isCompleted is still false, because
            // the flag is set only on the next line.
            analytics.sendNeededToolsSurveyCompletedEvent(neededTools)

            neededTools.isCompleted = true

            viewState.updateNeededTools(neededTools)
        }
    }

    fun skipSurvey() {
        presenterScope.launch {
            // Skipping discards all choices, so the view receives a completed survey with empty
            // collections, and the skip event carries no selections.
            neededTools.isCompleted = true
            neededTools.selectedTunnellingTools.clear()
            neededTools.selectedHardwareTools.clear()
            neededTools.selectedSecurityTools.clear()

            viewState.updateNeededTools(neededTools)

            analytics.sendNeededToolsSurveySkippedEvent()
        }
    }

    fun resetSurvey() {
        // Works like skip but leaves the survey pending. The view gets the emptied object before
        // onSurveyReset is called.
        presenterScope.launch {
            neededTools.isCompleted = false
            neededTools.selectedTunnellingTools.clear()
            neededTools.selectedHardwareTools.clear()
            neededTools.selectedSecurityTools.clear()

            viewState.updateNeededTools(neededTools)
            viewState.onSurveyReset()
        }
    }

    /**
     * Adds the tool when enabled is true and removes it otherwise, then pushes the full object to
     * the view. The hardware and security helpers below follow the same pattern for their own
     * collections.
     */
    private fun updateTunnellingTools(tools: IntroductoryOfferSurveyTunnellingTools, enabled: Boolean) {
        if (enabled) {
            neededTools.selectedTunnellingTools.add(tools)
        } else {
            neededTools.selectedTunnellingTools.remove(tools)
        }

        viewState.updateNeededTools(neededTools)
    }

    private fun updateHardwareTools(tools: IntroductoryOfferSurveyHardwareTools, enabled: Boolean) {
        if (enabled) {
            neededTools.selectedHardwareTools.add(tools)
        } else {
            neededTools.selectedHardwareTools.remove(tools)
        }

        viewState.updateNeededTools(neededTools)
    }

    private fun updateSecurityTools(tools: IntroductoryOfferSurveySecurityTools, enabled: Boolean) {
        if (enabled) {
            neededTools.selectedSecurityTools.add(tools)
        } else {
            neededTools.selectedSecurityTools.remove(tools)
        }

        viewState.updateNeededTools(neededTools)
    }
}
