/*
 * Derives a 256-bit key with PBKDF2-HMAC-SHA256 and 10,000 rounds from the password bytes, then
 * stores the API key and the derived key and reports through the callback. Derivation runs first,
 * so a failure stores nothing and only the error callback fires.
 */
package keys

import fg.ApiKey
import fg.ApiKeyStorage
import storage.KeyValueStorage
import java.security.GeneralSecurityException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/**
 * Keeps a signed-in account's keys: its API key, and the encryption key derived from its password
 * and the key's salt.
 */
class KeyInteractor(private val keyValueStorage: KeyValueStorage, private val callback: Callback) {

    interface Callback {
        fun onSessionCleared(encryptionEnabled: Boolean)
        fun onErrorMessage(message: String)
    }

    fun saveAccountKeys(apiKey: ApiKey, email: String, accountId: Long, key: ByteArray, proMode: Boolean) {
        val encryptionKey = try {
            // The salt text is the key's salt followed by the account id: "abc" and 42 give
            // "abc42", and a null salt gives "42".
            deriveEncryptionKey(key, apiKey.salt.orEmpty() + accountId)
        } catch (e: GeneralSecurityException) {
            callback.onErrorMessage(e.message ?: "The encryption key could not be made.")
            return
        }
        apiKey.username = email
        ApiKeyStorage.save(keyValueStorage, apiKey)
        keyValueStorage.putBytes(USER_ENCRYPTION_KEY, encryptionKey)
        callback.onSessionCleared(proMode)
    }

    private fun deriveEncryptionKey(password: ByteArray, salt: String): ByteArray {
        // The bytes are read as UTF-8, and this char copy is zeroed once the spec holds its own
        // clone.
        val chars = password.decodeToString().toCharArray()
        val spec = PBEKeySpec(chars, salt.toByteArray(), ITERATIONS, 256)
        chars.fill('\u0000')
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded.also { spec.clearPassword() }
    }

    private companion object {
        const val USER_ENCRYPTION_KEY = "user_encryption_key"
        const val ITERATIONS = 10_000
    }
}
