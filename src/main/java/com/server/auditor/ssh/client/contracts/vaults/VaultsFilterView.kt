/*
 * Declares what the vault filter page can be told to do, and a view state that forwards each call
 * under a tag. Showing the vault list, the selection and setting up the view go through keep.
 * Clicks, the account link and both ways of closing go through once, each under its own tag.
 */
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
    fun initView()
    fun close()
    fun closeWithFilterReset()
}

class VaultsFilterViewState : CommandViewState<VaultsFilterView>(), VaultsFilterView {
    override fun showVaults(vaults: List<VaultFilterContainer>) = keep("showVaults") { it.showVaults(vaults) }
    override fun onAddVaultClicked() = once("onAddVaultClicked") { it.onAddVaultClicked() }
    /**
     * Showing and hiding the selected vaults share the tag "selection", so the two calls form one
     * group under keep instead of two separate ones.
     */
    override fun showSelectedVaults() = keep("selection") { it.showSelectedVaults() }
    override fun hideSelectedVaults() = keep("selection") { it.hideSelectedVaults() }
    override fun openAccountLink() = once("openAccountLink") { it.openAccountLink() }
    override fun onNewVaultLinkClicked() = once("onNewVaultLinkClicked") { it.onNewVaultLinkClicked() }
    override fun initView() = keep("initView") { it.initView() }
    override fun close() = once("close") { it.close() }
    override fun closeWithFilterReset() = once("closeWithFilterReset") { it.closeWithFilterReset() }
}
