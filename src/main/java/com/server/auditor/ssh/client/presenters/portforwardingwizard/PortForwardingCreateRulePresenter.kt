/*
 * Drives the port-forwarding rule editor from the shared PortForwardingWizardData, which earlier
 * wizard steps fill and which onLoad overwrites from the stored rule when ruleId finds one. Typed
 * port numbers stay as raw text in localPort and destinationPort, so each edit can be checked
 * before anything is parsed. Every change handler writes its value, shows that field's error and
 * calls updateSaveEnabled, which reruns isValid. onSaveClicked repeats the check and shows all
 * errors when it fails; otherwise it inserts or updates the rule and starts a full sync.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import android.os.Bundle
import app.di.DatabaseHolder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingRuleEditorView
import com.server.auditor.ssh.client.database.models.RuleDBModel
import com.server.auditor.ssh.client.database.models.VaultDBModel
import com.server.auditor.ssh.client.help.HelpItem
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import data.Entity
import moxy.MvpPresenter
import si.LocalPortChecker
import validation.AddressChecker
import vaultflow.ProxyItem

/**
 * Edits a port-forwarding rule (the stored one that the wizard data names, else a new one): its
 * type (0 local, 1 remote, 2 dynamic), host, ports, addresses, label and vault. Save stores it,
 * starts a full sync and closes with RESULT_OK.
 */
class PortForwardingCreateRulePresenter(
    private val wizardData: PortForwardingWizardData,
) : MvpPresenter<PortForwardingRuleEditorView>() {

    /**
     * Rule table adapter, used both to read the rule being edited and to store the result.
     */
    private val rules = DatabaseHolder.getInstance().getPFRulesDBAdapter()
    /**
     * Ports as typed, not as numbers: empty until onLoad copies them from the wizard data, and
     * parsed with toInt only in onSaveClicked after isValid has passed.
     */
    private var localPort = ""
    private var destinationPort = ""

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Only asks the view to load; the fields are filled by onLoad, not here.
        viewState.loadPresenter()
    }

    fun onLoad() {
        // A missing ruleId or an id with no stored rule leaves the wizard data as the earlier
        // steps set it. TYPES.indexOf maps the stored letter to a tab, e.g. "R" to 1, and an
        // unknown letter gives -1, which coerceAtLeast turns into 0, the local tab.
        wizardData.ruleId?.let { rules.getItemByLocalId(it) }?.let { rule ->
            wizardData.portForwardingType = TYPES.indexOf(rule.type).coerceAtLeast(0)
            wizardData.hostId = rule.hostId
            wizardData.label = rule.label
            wizardData.bindAddress = rule.boundAddress
            wizardData.localPortNumber = rule.localPort
            wizardData.destinationAddress = rule.host
            wizardData.destinationPortNumber = rule.remotePort
            wizardData.initialEncryptedWith = rule.encryptedWith
            wizardData.targetEncryptedWith = rule.encryptedWith
        }
        // A null port becomes the empty string, so the field shows blank.
        localPort = wizardData.localPortNumber?.toString().orEmpty()
        destinationPort = wizardData.destinationPortNumber?.toString().orEmpty()
        viewState.apply {
            initScreen()
            setTitleRes(if (wizardData.ruleId == null) R.string.create_rule_title else R.string.edit_rule_title)
            selectTab(wizardData.portForwardingType)
            showMode()
            setLabel(wizardData.label.orEmpty())
            setPortValue(localPort)
            setBindAddress(wizardData.bindAddress.orEmpty())
            setDestinationAddress(wizardData.destinationAddress.orEmpty())
            setDestinationPort(destinationPort)
            hostTitle()?.let { setIntermediateHost(it) }
            setVaults(VaultDBModel.getVaults())
            showVaultSelector(false, wizardData.targetEncryptedWith)
        }
        // Save starts enabled only when the loaded values already pass isValid.
        updateSaveEnabled()
    }

    fun onRestoreState() = updateSaveEnabled()

    private fun isDynamic() = wizardData.portForwardingType == 2

    /**
     * The host's title, falling back to its address; null when hostId is null or no host has that
     * id.
     */
    private fun hostTitle(): String? = wizardData.hostId
        ?.let { DatabaseHolder.getInstance().hostDBAdapter.getItemByLocalId(it) }
        ?.let { it.title ?: it.address }

    /**
     * Any type other than 1 or 2 shows the local layout, so 0 and out-of-range values look the
     * same.
     */
    private fun showMode() = when (wizardData.portForwardingType) {
        1 -> viewState.setRemoteMode()
        // The dynamic mode is the one without a destination.
        2 -> viewState.showDynamicMode()
        else -> viewState.showLocalMode()
    }

    /**
     * A null result means the text passed; which texts count as ports is decided by
     * LocalPortChecker.isValidPort.
     */
    private fun portError(port: String) =
        if (LocalPortChecker.isValidPort(port)) null else HelpItem.Resource(R.string.rule_port_out_of_range)

    /**
     * Only presence is checked: any non-blank text passes, e.g. "  " fails and "db" passes.
     */
    private fun destinationError(address: String?) =
        if (address.isNullOrBlank()) HelpItem.Resource(R.string.rule_destination_empty) else null

    /**
     * Host, local port and bind address are always required, while dynamic rules skip both
     * destination checks: type 2 with an empty destination can still pass, type 0 with it cannot.
     */
    private fun isValid() = wizardData.hostId != null && portError(localPort) == null &&
        AddressChecker.isValidAddress(wizardData.bindAddress.orEmpty()) &&
        (isDynamic() || (destinationError(wizardData.destinationAddress) == null && portError(destinationPort) == null))

    private fun updateSaveEnabled() = viewState.setSaveEnabled(isValid())

    /**
     * The label takes no part in isValid, so no Save update follows.
     */
    fun onLabelChanged(label: String) {
        wizardData.label = label
    }

    fun onLocalPortChanged(port: String) {
        localPort = port
        viewState.showLocalPortError(portError(port))
        updateSaveEnabled()
    }

    fun onBindAddressChanged(address: String) {
        wizardData.bindAddress = address
        viewState.showBindAddressError(
            if (AddressChecker.isValidAddress(address)) null else HelpItem.Resource(R.string.rule_bind_address_invalid)
        )
        updateSaveEnabled()
    }

    fun onDestinationAddressChanged(address: String) {
        wizardData.destinationAddress = address
        viewState.showDestinationHostError(destinationError(address))
        updateSaveEnabled()
    }

    fun onDestinationPortChanged(port: String) {
        destinationPort = port
        viewState.showDestinationPortError(portError(port))
        updateSaveEnabled()
    }

    /**
     * Switching tabs reruns isValid because the dynamic type drops the destination checks; the
     * typed destination values stay in place.
     */
    fun onTypeTabSelected(position: Int) {
        wizardData.portForwardingType = position
        showMode()
        updateSaveEnabled()
    }

    fun onInfoClicked(isDescriptionVisible: Boolean, position: Int) = viewState.setDescriptionVisible(!isDescriptionVisible)

    fun onIntermediateHostClicked() = viewState.openIntermediateHostSelector(wizardData)

    fun onIntermediateHostSelected(bundle: Bundle) {
        // A missing key reads as -1 and any negative id becomes null, meaning no host: -1 clears
        // the host, 42 selects host 42.
        wizardData.hostId = bundle.getLong(SELECTED_HOST_ID_KEY, -1L).takeIf { it >= 0 }
        viewState.showIntermediateHostError(null)
        // If the id finds no host, the host field is cleared instead.
        hostTitle()?.let { viewState.setIntermediateHost(it) } ?: viewState.clearIntermediateHost()
        updateSaveEnabled()
    }

    fun onIntermediateHostCleared() {
        // Only the id is dropped; the view's host text is not touched here.
        wizardData.hostId = null
        updateSaveEnabled()
    }

    fun onVaultSelected(id: Long?, isInitiatedByUser: Boolean) {
        wizardData.targetEncryptedWith = id
        viewState.selectVault(id)
    }

    fun handleVaultFlowSelected(vaultFlowData: ProxyItem) = handleVaultFlow(vaultFlowData)

    fun handleVaultFlow(vaultFlowData: ProxyItem) {
        // Sheets close first, then the flow's vault is taken as a user selection.
        viewState.dismissSheets()
        onVaultSelected(vaultFlowData.vaultId, true)
    }

    fun onSaveClicked() {
        // On a failed check every field error is shown at once and nothing is stored.
        if (!isValid()) {
            viewState.showIntermediateHostError(
                if (wizardData.hostId == null) HelpItem.Resource(R.string.rule_host_empty) else null
            )
            viewState.showLocalPortError(portError(localPort))
            // Destination errors appear only for non-dynamic types, matching isValid.
            if (!isDynamic()) {
                viewState.showDestinationHostError(destinationError(wizardData.destinationAddress))
                viewState.showDestinationPortError(portError(destinationPort))
            }
            return
        }
        // The stored rule is read again here rather than kept from onLoad.
        val stored = wizardData.ruleId?.let { rules.getItemByLocalId(it) }
        // hostId!! holds because isValid required a host; TYPES indexing needs portForwardingType
        // in 0..2, or it throws IndexOutOfBoundsException.
        val rule = stored ?: RuleDBModel(TYPES[wizardData.portForwardingType], wizardData.hostId!!)
        rule.type = TYPES[wizardData.portForwardingType]
        rule.hostId = wizardData.hostId!!
        // Blank label and bind address are stored as null, e.g. "  " becomes null.
        rule.label = wizardData.label?.takeIf { it.isNotBlank() }
        rule.boundAddress = wizardData.bindAddress?.takeIf { it.isNotBlank() }
        // toInt relies on isValid having accepted the text; non-numeric text would throw
        // NumberFormatException.
        rule.localPort = localPort.toInt()
        // Dynamic rules keep no destination host and no remote port.
        rule.host = if (isDynamic()) null else wizardData.destinationAddress
        rule.remotePort = if (isDynamic()) null else destinationPort.toInt()
        rule.encryptedWith = wizardData.targetEncryptedWith
        rule.status = Entity.STATUS_UPDATE
        // A new rule's id goes back into wizardData.ruleId, so a later save in the same flow
        // updates that row instead of inserting again.
        if (stored == null) wizardData.ruleId = rules.insert(rule) else rules.update(rule)
        DatabaseHolder.getInstance().syncServiceHelper.startFullSync()
        viewState.finishWithOk()
    }

    fun onBackPressed() = viewState.navigateBack()

    fun onSetupTeamVaultResult(resultCode: Int) {
        // Only result code 1000 closes the screen; any other code leaves it open.
        if (resultCode == 1000) viewState.finishWithOk()
    }

    fun onConflictsResolved() = viewState.finishWithOk()

    /**
     * Unresolved conflicts only hide the progress; the screen stays open.
     */
    fun onConflictsNotResolved() = viewState.setProgressVisible(false)

    companion object {
        /** The rule types of the tabs, in the RuleDBModel's form. */
        private val TYPES = listOf("L", "R", "D")

        /** The key of the host that the host selector hands back. */
        const val SELECTED_HOST_ID_KEY = "selectedHostId"
    }
}
