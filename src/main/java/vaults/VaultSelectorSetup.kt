/*
 * Loads every vault from VaultDBModel into the selector along with its listener, then marks the
 * given vault. The vault id is passed on unchanged, so null goes through as is. bind is another
 * name for setup.
 */
package vaults

import com.server.auditor.ssh.client.database.models.VaultDBModel
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView

/** Fills a vault selector with the vaults and marks the item's vault. */
object VaultSelectorSetup {

    fun setup(selector: VaultSelectorView, vaultId: Long?, listener: VaultSelectorView.Listener) {
        selector.showVaults(VaultDBModel.getVaults(), listener)
        selector.setSelectedVaultId(vaultId)
    }

    fun bind(selector: VaultSelectorView, vaultId: Long?, listener: VaultSelectorView.Listener) =
        setup(selector, vaultId, listener)
}
