/*
 * Opens a team's shared entities in two stages. EncryptionPipeline rebuilds the sealed team key
 * from the payload's Base64 parts and has KeyPairCipher open it with the account's keys.
 * RemoteEncryptionHandler then builds one CryptoSession from that team key and decrypts each
 * entity with it, opening the key at most once per handler.
 */
package encryption

import android.util.Base64
import crypto.CryptoConfig
import crypto.CryptoKeyMaterial
import crypto.CryptoSession
import events.CryptoEventListener
import mac.MacConfig

/** A team key as the server keeps it for the account: sealed with the account's keys (Base64 parts). */
class EncryptedPayload(
    val cipherText: String,
    val salt: String?,
    val mac: String,
    val version: Int,
    val cryptoConfig: CryptoConfig,
)

/**
 * The account's key pair, the cipher key [cryptor] and the MAC key [macKey], with the salts that
 * the session's working keys are derived with.
 */
class KeyPairCipher(
    private val cryptor: ByteArray?,
    private val macKey: ByteArray?,
    private val keyIVBytes: ByteArray,
    private val keyMacBytes: ByteArray,
    private val macConfig: MacConfig,
) {
    /** The text sealed under the account's keys, or null without the keys or when it doesn't open. */
    fun open(sealed: String, cryptoConfig: CryptoConfig): String? {
        // Without either account key nothing is opened, so the team key, and every entity after
        // it, comes out null.
        if (cryptor == null || macKey == null) return null
        val material = CryptoKeyMaterial(cryptor, macKey, keyIVBytes, keyMacBytes, CryptoEventListener.Default())
        return CryptoSession(true, cryptoConfig.params, material).decrypt(sealed)
    }
}

/** Opens the team key sealed in the payload (its cipher text, then its MAC) with the account's key pair. */
class EncryptionPipeline(
    private val encryptedPayload: EncryptedPayload,
    private val keyPairCipher: KeyPairCipher,
) {
    fun openTeamKey(): ByteArray? = try {
        // The sealed form is the cipher text bytes followed by the MAC bytes, Base64-encoded again
        // as one string.
        val sealed = Base64.decode(encryptedPayload.cipherText, Base64.NO_WRAP) +
            Base64.decode(encryptedPayload.mac, Base64.NO_WRAP)
        keyPairCipher.open(Base64.encodeToString(sealed, Base64.NO_WRAP), encryptedPayload.cryptoConfig)
            ?.let { Base64.decode(it, Base64.NO_WRAP) }
    } catch (e: IllegalArgumentException) {
        null
    }
}

/**
 * Reads the team's shared entities, each sealed under the team key (the key and salt of both the
 * cipher and the MAC). With encryption off the entities are plain.
 */
class RemoteEncryptionHandler(
    private val encryptionPipeline: EncryptionPipeline,
    private val encryptionEnabled: Boolean,
    val currentUserId: String,
) {
    /**
     * lazy keeps whatever the first call produced, null included, so a key that failed to open is
     * not retried by this handler.
     */
    private val session by lazy {
        encryptionPipeline.openTeamKey()?.let { key ->
            CryptoSession(true, CryptoConfig.Default().params,
                CryptoKeyMaterial(key, key, key, key, CryptoEventListener.Default()))
        }
    }

    /** The entity's content in plain text, or null when it isn't sealed with the team key. */
    fun decrypt(content: String): String? = if (encryptionEnabled) session?.decrypt(content) else content
}
