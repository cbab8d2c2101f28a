/*
 * Reads the default vault from the insensitive settings: the key's presence turns it on, and its
 * value is the id. Without the key, getDefaultVaultId returns null.
 */
package vaults

import com.server.auditor.ssh.client.app.TermiusStorage

/** The vault that new items go to, when the user has chosen one (setting "default_vault_id"; none: personal). */
object DefaultVaultStore {

    private const val KEY = "default_vault_id"

    fun isEnabled(): Boolean = TermiusStorage.getInstance().insensitiveKeyValueRepository.contains(KEY)

    fun getDefaultVaultId(): Long? =
        if (isEnabled()) TermiusStorage.getInstance().insensitiveKeyValueRepository.getLong(KEY, 0L) else null
}
