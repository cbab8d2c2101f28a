/*
 * Lists the account's vaults so the user can pick which ones to filter by. onFirstViewAttach reads
 * the stored filter, fetches the vaults and preselects each vault whose id, written as a string,
 * is in that filter. Toggling and clearing change the containers' isSelected in place. applyFilter
 * writes the selected ids back as a string set under FILTER_KEY.
 */
package com.server.auditor.ssh.client.presenters.vaults

import adapters.VaultFilterContainer
import app.sync.VaultRemoteDataSource
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.vaults.VaultsFilterView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import di.AppServiceLocator.INSTANCE as ServiceLocator

/** The vaults of the account to filter the vault list by; the applied filter is stored. */
class VaultsFilterPresenter(private val isFromVaults: Boolean) : MvpPresenter<VaultsFilterView>() {

    /**
     * Holds the containers shown in the view; toggling and clearing change their isSelected in
     * place.
     */
    private val vaults = mutableListOf<VaultFilterContainer>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        presenterScope.launch {
            val filter = storedFilter()
            // If the result isn't a Success, the list stays empty, but the view is still shown
            // that empty list.
            val result = ServiceLocator.vaultRemoteDataSource.fetchVaults()
            (result as? VaultRemoteDataSource.VaultResult.Success)?.vaultModels?.forEach {
                vaults.add(VaultFilterContainer(it.id, it.name, it.id.toString() in filter))
            }
            viewState.showVaults(vaults)
            viewState.showSelectedVaults()
        }
    }

    fun toggleVault(vaultFilterContainer: VaultFilterContainer) {
        vaultFilterContainer.isSelected = !vaultFilterContainer.isSelected
        viewState.hideSelectedVaults()
        viewState.showSelectedVaults()
    }

    fun clearSelectedVaults() {
        vaults.forEach { it.isSelected = false }
        viewState.hideSelectedVaults()
    }

    /** Stores the chosen vaults; with none chosen the filter is reset. */
    fun applyFilter() {
        // For example, selecting vaults 3 and 7 stores {"3", "7"}. Selecting none stores an empty
        // set.
        val selected = vaults.filter { it.isSelected }.map { it.vaultId.toString() }.toSet()
        TermiusStorage.getInstance().insensitiveKeyValueRepository.edit().putStringSet(FILTER_KEY, selected).apply()
        if (selected.isEmpty()) viewState.closeWithFilterReset() else viewState.close()
    }

    /**
     * With nothing stored this returns an empty set, so no vault starts selected.
     */
    private fun storedFilter(): Set<String> =
        TermiusStorage.getInstance().insensitiveKeyValueRepository.getStringSet(FILTER_KEY, null).orEmpty()

    companion object {
        const val FILTER_KEY = "vaults_filter"
    }
}
