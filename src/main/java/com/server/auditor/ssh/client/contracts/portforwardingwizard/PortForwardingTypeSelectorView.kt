/*
 * Declares the contract for the port-forwarding wizard's type-selection screen and a view state
 * that forwards each call to the attached view through keep or once, under a string key. Keyed
 * calls cover layout set-up, the rule type shown, the vault list and the selected vault. One-time
 * calls cover opening a rule wizard, the help link, the vault sheet, closing, and the team vault
 * flow. Calls that stand for alternatives of one choice are filed under one key.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard

import com.server.auditor.ssh.client.contracts.CommandViewState
import moxy.MvpView
import vaultflow.ProxyItem

/** The port-forwarding wizard's first step: the rule's type (local, remote or dynamic) and vault. */
interface PortForwardingTypeSelectorView : MvpView {
    fun setupViews()
    fun showLocalPortForwarding()
    fun showRemotePortForwarding()
    fun showDynamicPortForwarding()
    /**
     * The vault list and the empty case are two outcomes for the same part of the screen; the view
     * state files both under "showVaults".
     */
    fun showVaults(vaults: List<ProxyItem>)
    fun onVaultsEmpty()
    fun updateSelectedVault(id: Long?)
    fun openLocalRuleWizard()
    fun openRemoteRuleWizard()
    fun openDynamicRuleWizard()
    /**
     * The rule type is passed as a plain Int, beside the three typed openers above.
     */
    fun openRuleWizard(ruleType: Int)
    fun onEmptyAction()
    fun openHelpLink()
    fun showMoveVaultSheet(vaultMoveIdToExclude: Long?)
    fun dismissVaultSheet(id: Long?)
    fun closeScreen()
    fun showSetupTeamVaultFlow(typedEntityToShareIdentifiers: List<String>, analyticsFunnelId: String)
}

/** The type shown and the vaults are replayed to a recreated view; the wizard's next steps open once. */
class PortForwardingTypeSelectorViewState : CommandViewState<PortForwardingTypeSelectorView>(), PortForwardingTypeSelectorView {
    override fun setupViews() = keep("setupViews") { it.setupViews() }
    /**
     * The three type calls share the key "type", so the state holds one entry for the rule type
     * whichever of local, remote or dynamic was shown last.
     */
    override fun showLocalPortForwarding() = keep("type") { it.showLocalPortForwarding() }
    override fun showRemotePortForwarding() = keep("type") { it.showRemotePortForwarding() }
    override fun showDynamicPortForwarding() = keep("type") { it.showDynamicPortForwarding() }
    override fun showVaults(vaults: List<ProxyItem>) = keep("showVaults") { it.showVaults(vaults) }
    override fun onVaultsEmpty() = keep("showVaults") { it.onVaultsEmpty() }
    /**
     * The selected vault id may be null and is kept under its own key, apart from the list it
     * belongs to.
     */
    override fun updateSelectedVault(id: Long?) = keep("updateSelectedVault") { it.updateSelectedVault(id) }
    /**
     * Every route into a rule wizard, including onEmptyAction, goes through once under the shared
     * key "open".
     */
    override fun openLocalRuleWizard() = once("open") { it.openLocalRuleWizard() }
    override fun openRemoteRuleWizard() = once("open") { it.openRemoteRuleWizard() }
    override fun openDynamicRuleWizard() = once("open") { it.openDynamicRuleWizard() }
    override fun openRuleWizard(ruleType: Int) = once("open") { it.openRuleWizard(ruleType) }
    override fun onEmptyAction() = once("open") { it.onEmptyAction() }
    override fun openHelpLink() = once("openHelpLink") { it.openHelpLink() }
    /**
     * Showing and dismissing the vault sheet share the key "vaultSheet". The show form passes the
     * vault id to exclude from the move choices, and either id may be null.
     */
    override fun showMoveVaultSheet(vaultMoveIdToExclude: Long?) = once("vaultSheet") { it.showMoveVaultSheet(vaultMoveIdToExclude) }
    override fun dismissVaultSheet(id: Long?) = once("vaultSheet") { it.dismissVaultSheet(id) }
    override fun closeScreen() = once("closeScreen") { it.closeScreen() }
    override fun showSetupTeamVaultFlow(typedEntityToShareIdentifiers: List<String>, analyticsFunnelId: String) =
        once("showSetupTeamVaultFlow") { it.showSetupTeamVaultFlow(typedEntityToShareIdentifiers, analyticsFunnelId) }
}
