/*
 * Told which vault filter was chosen, or that the filter was cleared.
 */
package listeners

import adapters.VaultFilterContainer

interface VaultFilterListener {
    fun onVaultSelected(vaultFilterContainer: VaultFilterContainer)
    fun onClearClicked()
}
