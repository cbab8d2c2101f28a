/*
 * Writes both halves of a login key set as bytes under two fixed storage keys. A later save
 * overwrites both, and nothing here reads them back.
 */
package account.sync

import auth.PersonalKeyModel
import storage.KeyValueStorage

/** The account's key pair from its login, kept in the key-value storage (the private key encrypted). */
class EncryptionKeyCryptoSystemRepository(private val keyValueStorage: KeyValueStorage) {

    fun savePersonalKeySet(keySet: PersonalKeyModel) {
        keyValueStorage.putBytes(PUBLIC_KEY, keySet.publicKey.toByteArray())
        keyValueStorage.putBytes(ENCRYPTED_PRIVATE_KEY, keySet.encryptedPrivateKey.toByteArray())
    }

    /**
     * Renaming these keys would leave earlier saves under the old names.
     */
    private companion object {
        const val PUBLIC_KEY = "personal_public_key"
        const val ENCRYPTED_PRIVATE_KEY = "personal_encrypted_private_key"
    }
}
