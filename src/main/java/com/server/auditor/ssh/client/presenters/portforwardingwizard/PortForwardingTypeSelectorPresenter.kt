/*
 * Lets the user pick a rule type by tab position and a vault, and hands the position on to the
 * view's wizard commands. The only state is selectedVaultId, null until a vault is picked, which
 * the vault sheet receives as the current choice.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingTypeSelectorView
import com.server.auditor.ssh.client.database.models.VaultDBModel
import moxy.MvpPresenter
import vaultflow.ProxyItem

/**
 * Shows the rule type of the tab picked (0 local, 1 remote, 2 dynamic) and the vaults. Next opens
 * the type's wizard steps, Skip wizard the rule editor on that type.
 */
class PortForwardingTypeSelectorPresenter : MvpPresenter<PortForwardingTypeSelectorView>() {

    private var selectedVaultId: Long? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setupViews()
    }

    fun onViewReady() {
        // Starts on the local tab; an empty vault list gets its own view command instead of an
        // empty list.
        onTabSelected(0)
        val vaults = VaultDBModel.getVaults().map { ProxyItem(it.id, it.title) }
        if (vaults.isEmpty()) viewState.onVaultsEmpty() else viewState.showVaults(vaults)
    }

    /**
     * Positions outside 0..2 change nothing here, while Next and Done report them through
     * onEmptyAction.
     */
    fun onTabSelected(position: Int) = when (position) {
        0 -> viewState.showLocalPortForwarding()
        1 -> viewState.showRemotePortForwarding()
        2 -> viewState.showDynamicPortForwarding()
        else -> Unit
    }

    fun onNextClicked(position: Int) = when (position) {
        0 -> viewState.openLocalRuleWizard()
        1 -> viewState.openRemoteRuleWizard()
        2 -> viewState.openDynamicRuleWizard()
        else -> viewState.onEmptyAction()
    }

    fun onDoneClicked(position: Int) = if (position in 0..2) viewState.openRuleWizard(position) else viewState.onEmptyAction()

    fun onBackClicked() = viewState.closeScreen()

    fun onHelpLinkClicked() = viewState.openHelpLink()

    fun onVaultSelectorClicked() = viewState.showMoveVaultSheet(selectedVaultId)

    /**
     * Only remembers the pick; the view changes when the selection is confirmed.
     */
    fun onVaultSelected(vaultFlowData: ProxyItem) {
        selectedVaultId = vaultFlowData.vaultId
    }

    fun onVaultSelectionConfirmed(data: Long?) {
        selectedVaultId = data
        viewState.dismissVaultSheet(data)
        viewState.updateSelectedVault(data)
    }
}
