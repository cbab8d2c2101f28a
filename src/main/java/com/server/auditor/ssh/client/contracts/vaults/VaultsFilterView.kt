package com.server.auditor.ssh.client.contracts.vaults

import adapters.VaultFilterContainer
import com.server.auditor.ssh.client.contracts.CommandViewState
import moxy.MvpView

interface VaultsFilterView : MvpView {
    fun showVaults(vaults: List<VaultFilterContainer>)
    fun onAddVaultClicked()
    fun showSelectedVaults()
    fun hideSelectedVaults()
    fun openAccountLink()
    fun onNewVaultLinkClicked()
    fun onApplyClicked()
    fun onCancelClicked()
    fun onResetClicked()
}

class VaultsFilterViewState : CommandViewState<VaultsFilterView>(), VaultsFilterView {
    override fun showVaults(vaults: List<VaultFilterContainer>) = keep("showVaults") { it.showVaults(vaults) }
    override fun onAddVaultClicked() = once("onAddVaultClicked") { it.onAddVaultClicked() }
    override fun showSelectedVaults() = keep("selection") { it.showSelectedVaults() }
    override fun hideSelectedVaults() = keep("selection") { it.hideSelectedVaults() }
    override fun openAccountLink() = once("openAccountLink") { it.openAccountLink() }
    override fun onNewVaultLinkClicked() = once("onNewVaultLinkClicked") { it.onNewVaultLinkClicked() }
    override fun onApplyClicked() = keep("onApplyClicked") { it.onApplyClicked() }
    override fun onCancelClicked() = once("onCancelClicked") { it.onCancelClicked() }
    override fun onResetClicked() = once("onResetClicked") { it.onResetClicked() }
}
