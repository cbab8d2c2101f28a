/*
 * Allows a change when the item has no encrypting vault id; otherwise the key repository decides
 * whether that vault's key is held.
 */
package vaults

import repositories.RepositoryProvider

/** Whether the user may change an item: one of the personal vault, or of a vault whose key the account holds. */
class EncryptionAccessChecker(private val keyRepository: RepositoryProvider.KeyRepository) {
    suspend fun canModify(encryptedWith: Long?): Boolean =
        encryptedWith == null || keyRepository.hasVaultKey(encryptedWith)
}
