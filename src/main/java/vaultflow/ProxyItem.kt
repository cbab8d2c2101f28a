/*
 * Serializable vault choice: vaultId, also read through id, names the vault, and type says how the
 * item is placed. selectable and parentId are mutable, defaulting to true and null.
 */
package vaultflow

import java.io.Serializable

/**
 * A vault an item can be in (vaultId null: the personal vault), as a vault list or sheet offers
 * it; type tells how the item goes there (TYPE_VAULT, or TYPE_MULTIKEY: its keys as a multikey).
 */
class ProxyItem(val vaultId: Long?, val title: String, val type: String = TYPE_VAULT) : Serializable {

    val id: Long?
        get() = vaultId

    var selectable = true

    var parentId: Long? = null

    companion object {
        const val TYPE_VAULT = "vault"
        const val TYPE_MULTIKEY = "multikey"
    }
}
