/*
 * Declares every call the port-forwarding rule editor's presenter can make on its screen, and a
 * view state that hands each to CommandViewState with a tag and a lambda repeating the call on the
 * view. Calls that touch the same part of the screen share a tag. These are mode for the rule
 * type, vault for the selection, intermediateHost, sheet for the bottom sheets, open for screens
 * opened from the editor, and finish for leaving it. Each field error has its own tag. Arguments
 * are passed on as given, with no parsing or copying in this file.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard

import com.server.auditor.ssh.client.contracts.CommandViewState
import com.server.auditor.ssh.client.database.models.RuleDBModel
import com.server.auditor.ssh.client.database.models.VaultDBModel
import com.server.auditor.ssh.client.help.HelpItem
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import com.server.auditor.ssh.client.vaults.conflicts.ConflictsArgData
import com.server.auditor.ssh.client.vaults.conflicts.SourceEntitiesArgData
import moxy.MvpView
import vaultflow.ProxyItem

/** The port-forwarding rule editor: the rule's type, host, ports, addresses, label and vault. */
interface PortForwardingRuleEditorView : MvpView {
    fun loadPresenter()
    fun restoreState()
    fun initScreen()
    fun onInteractionComplete()
    fun onCompleted()
    fun setTitleRes(titleRes: Int)
    fun setLabel(label: String)
    fun setPortValue(portValue: String)
    fun setBindAddress(bindAddress: String)
    fun setDestinationAddress(destinationAddress: String)
    fun setDestinationPort(destinationPortValue: String)
    fun setIntermediateHost(intermediateHostData: String)
    fun clearIntermediateHost()
    fun openIntermediateHostSelector(wizardData: PortForwardingWizardData)
    fun setTypeTabsVisible(visible: Boolean)
    fun selectTab(index: Int)
    fun showDynamicMode()
    fun setRemoteMode()
    fun showLocalMode()
    fun setHostHintVisible(visible: Boolean)
    fun setDescriptionVisible(visible: Boolean)
    fun setVaults(vaults: List<VaultDBModel>)
    fun setVaultSelectedId(id: Long?)
    fun selectVault(vaultId: Long?)
    fun showVaultSelector(multikeyEnabled: Boolean, vaultFlowId: Long?)
    fun showCredentialsSheet(vaultFlowData: ProxyItem)
    fun dismissCredentialsSheet(id: Long?)
    fun dismissSheet(id: Long?)
    fun dismissSheets()
    fun showVaultFlow(vaultFlowData: ProxyItem)
    fun showBindAddressError(helpError: HelpItem?)
    fun showIntermediateHostError(helpError: HelpItem?)
    fun showLocalPortError(helpError: HelpItem?)
    fun showDestinationHostError(helpError: HelpItem?)
    fun showDestinationPortError(helpError: HelpItem?)
    fun openOrdinaryConflicts(
        id: Long, credentialsMode: String, conflictsArgData: Array<ConflictsArgData>,
        sourceEntitiesArgData: Array<SourceEntitiesArgData>, vaultWizardId: String,
    )
    fun openConflicts(
        id: Long, credentialsMode: String, conflictsArgData: Array<ConflictsArgData>,
        sourceEntitiesArgData: Array<SourceEntitiesArgData>, vaultWizardId: String,
    )
    fun finishWithOk()
    fun finishIfAdded()
    fun setSaveEnabled(enabled: Boolean)
    fun setProgressVisible(visible: Boolean)
    fun openMultikeyPromotion()
    fun openSetupTeamVault(portForwardingRule: RuleDBModel, analyticsFunnelId: String)
    fun navigateBack()
}

/** The fields, mode, errors and vaults are replayed to a recreated view; sheets, flows and the finish run once. */
class PortForwardingRuleEditorViewState : CommandViewState<PortForwardingRuleEditorView>(), PortForwardingRuleEditorView {
    /**
     * loadPresenter and restoreState go through once under separate tags, while initScreen goes
     * through keep.
     */
    override fun loadPresenter() = once("loadPresenter") { it.loadPresenter() }
    override fun restoreState() = once("restoreState") { it.restoreState() }
    override fun initScreen() = keep("initScreen") { it.initScreen() }
    override fun onInteractionComplete() = once("onInteractionComplete") { it.onInteractionComplete() }
    override fun onCompleted() = once("onCompleted") { it.onCompleted() }
    override fun setTitleRes(titleRes: Int) = keep("setTitleRes") { it.setTitleRes(titleRes) }
    override fun setLabel(label: String) = keep("setLabel") { it.setLabel(label) }
    /**
     * Ports arrive as String, not Int, and are handed on as given. No parsing or range check
     * happens in this view state.
     */
    override fun setPortValue(portValue: String) = keep("setPortValue") { it.setPortValue(portValue) }
    override fun setBindAddress(bindAddress: String) = keep("setBindAddress") { it.setBindAddress(bindAddress) }
    override fun setDestinationAddress(destinationAddress: String) = keep("setDestinationAddress") { it.setDestinationAddress(destinationAddress) }
    override fun setDestinationPort(destinationPortValue: String) = keep("setDestinationPort") { it.setDestinationPort(destinationPortValue) }
    /**
     * setIntermediateHost and clearIntermediateHost share the tag intermediateHost, one tag for
     * both setting and clearing the host.
     */
    override fun setIntermediateHost(intermediateHostData: String) = keep("intermediateHost") { it.setIntermediateHost(intermediateHostData) }
    override fun clearIntermediateHost() = keep("intermediateHost") { it.clearIntermediateHost() }
    /**
     * openIntermediateHostSelector shares the tag open with the two conflict screens, the multikey
     * promotion and the team vault set-up, all through once.
     */
    override fun openIntermediateHostSelector(wizardData: PortForwardingWizardData) = once("open") { it.openIntermediateHostSelector(wizardData) }
    override fun setTypeTabsVisible(visible: Boolean) = keep("setTypeTabsVisible") { it.setTypeTabsVisible(visible) }
    override fun selectTab(index: Int) = keep("selectTab") { it.selectTab(index) }
    /**
     * showDynamicMode, setRemoteMode and showLocalMode share the tag mode, one call per rule type.
     * The tab index goes through selectTab under its own tag.
     */
    override fun showDynamicMode() = keep("mode") { it.showDynamicMode() }
    override fun setRemoteMode() = keep("mode") { it.setRemoteMode() }
    override fun showLocalMode() = keep("mode") { it.showLocalMode() }
    override fun setHostHintVisible(visible: Boolean) = keep("setHostHintVisible") { it.setHostHintVisible(visible) }
    override fun setDescriptionVisible(visible: Boolean) = keep("setDescriptionVisible") { it.setDescriptionVisible(visible) }
    override fun setVaults(vaults: List<VaultDBModel>) = keep("setVaults") { it.setVaults(vaults) }
    /**
     * setVaultSelectedId and selectVault both take a nullable id and share the tag vault. The
     * vault list has its own tag, setVaults.
     */
    override fun setVaultSelectedId(id: Long?) = keep("vault") { it.setVaultSelectedId(id) }
    override fun selectVault(vaultId: Long?) = keep("vault") { it.selectVault(vaultId) }
    override fun showVaultSelector(multikeyEnabled: Boolean, vaultFlowId: Long?) = keep("showVaultSelector") { it.showVaultSelector(multikeyEnabled, vaultFlowId) }
    /**
     * showCredentialsSheet and the three dismiss calls share the tag sheet and go through once.
     * dismissCredentialsSheet and dismissSheet take a nullable id, and dismissSheets takes none.
     */
    override fun showCredentialsSheet(vaultFlowData: ProxyItem) = once("sheet") { it.showCredentialsSheet(vaultFlowData) }
    override fun dismissCredentialsSheet(id: Long?) = once("sheet") { it.dismissCredentialsSheet(id) }
    override fun dismissSheet(id: Long?) = once("sheet") { it.dismissSheet(id) }
    override fun dismissSheets() = once("sheet") { it.dismissSheets() }
    override fun showVaultFlow(vaultFlowData: ProxyItem) = once("showVaultFlow") { it.showVaultFlow(vaultFlowData) }
    /**
     * Each of the five field errors has its own tag and takes a nullable HelpItem, handed to the
     * view as given.
     */
    override fun showBindAddressError(helpError: HelpItem?) = keep("bindAddressError") { it.showBindAddressError(helpError) }
    override fun showIntermediateHostError(helpError: HelpItem?) = keep("hostError") { it.showIntermediateHostError(helpError) }
    override fun showLocalPortError(helpError: HelpItem?) = keep("localPortError") { it.showLocalPortError(helpError) }
    override fun showDestinationHostError(helpError: HelpItem?) = keep("destinationHostError") { it.showDestinationHostError(helpError) }
    override fun showDestinationPortError(helpError: HelpItem?) = keep("destinationPortError") { it.showDestinationPortError(helpError) }
    /**
     * openOrdinaryConflicts and openConflicts take the same five arguments in the same order. The
     * two arrays are passed by reference, not copied.
     */
    override fun openOrdinaryConflicts(
        id: Long, credentialsMode: String, conflictsArgData: Array<ConflictsArgData>,
        sourceEntitiesArgData: Array<SourceEntitiesArgData>, vaultWizardId: String,
    ) = once("open") { it.openOrdinaryConflicts(id, credentialsMode, conflictsArgData, sourceEntitiesArgData, vaultWizardId) }
    override fun openConflicts(
        id: Long, credentialsMode: String, conflictsArgData: Array<ConflictsArgData>,
        sourceEntitiesArgData: Array<SourceEntitiesArgData>, vaultWizardId: String,
    ) = once("open") { it.openConflicts(id, credentialsMode, conflictsArgData, sourceEntitiesArgData, vaultWizardId) }
    /**
     * finishWithOk, finishIfAdded and navigateBack share the tag finish and all go through once.
     */
    override fun finishWithOk() = once("finish") { it.finishWithOk() }
    override fun finishIfAdded() = once("finish") { it.finishIfAdded() }
    /**
     * The save button state and the progress indicator each go through keep under a tag of their
     * own.
     */
    override fun setSaveEnabled(enabled: Boolean) = keep("setSaveEnabled") { it.setSaveEnabled(enabled) }
    override fun setProgressVisible(visible: Boolean) = keep("setProgressVisible") { it.setProgressVisible(visible) }
    override fun openMultikeyPromotion() = once("open") { it.openMultikeyPromotion() }
    /**
     * The RuleDBModel and the funnel id reach the view unchanged.
     */
    override fun openSetupTeamVault(portForwardingRule: RuleDBModel, analyticsFunnelId: String) =
        once("open") { it.openSetupTeamVault(portForwardingRule, analyticsFunnelId) }
    override fun navigateBack() = once("finish") { it.navigateBack() }
}
