/*
 * Builds a TYPE_VAULT ProxyItem from a vault id and title, as VaultItemFactory does.
 */
package vaultselection

import vaultflow.ProxyItem

/** Makes the vault item a vault sheet opens on. */
object ProxyItemFactory {
    fun create(vaultId: Long?, title: String) = ProxyItem(vaultId, title)
}
