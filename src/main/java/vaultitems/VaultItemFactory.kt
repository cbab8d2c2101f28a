/*
 * Builds a ProxyItem of the default TYPE_VAULT type from a vault id and title.
 */
package vaultitems

import vaultflow.ProxyItem

/** Makes the item that a vault sheet opens on: the item's vault and the sheet's title. */
object VaultItemFactory {
    fun createItem(vaultId: Long?, title: String) = ProxyItem(vaultId, title)
}
