/*
 * Gives Moxy a new PortForwardingDataForRemoteRuleViewState on every call; that state holds the
 * remote rule data presenter's view commands and replays them to views.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingDataForRemoteRuleViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `PortForwardingDataForRemoteRulePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PortForwardingDataForRemoteRuleViewState()
}
