/*
 * Subclasses must open the upgrade screen, redraw the editor and start the vault flow, with a flag
 * for whether the flow updates an existing vault.
 */
package base

import moxy.MvpAppCompatFragment
import vault.VaultFlowData

/** A Moxy screen that holds settings sections (each a child of its Moxy delegate) and serves their requests. */
abstract class BaseMvpFragment : MvpAppCompatFragment() {
    abstract fun showUpgradeScreen()
    abstract fun refreshEditor()
    abstract fun startVaultFlow(isUpdateOperation: Boolean, vaultFlowData: VaultFlowData)
}
