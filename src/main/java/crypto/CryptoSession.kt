/*
 * The keys are derived once in the constructor and are used by every encrypt and decrypt until
 * dispose wipes them. The output layout and its sizes follow params, so both ends must use the
 * same CryptoParams and the same authenticated flag.
 */
package crypto

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts texts with AES (CBC) under a key derived from the material's encryption key and salt;
 * when authenticated, each text also carries an HMAC-SHA256 under the derived MAC key, which
 * decryption checks. A text is Base64 of IV, ciphertext and MAC.
 */
class CryptoSession(private val authenticated: Boolean, private val params: CryptoParams, private val material: CryptoKeyMaterial) {

    private var encryptionKey: ByteArray? = derive(material.encryptionKey, material.encryptionSalt)
    private var macKey: ByteArray? = derive(material.hMacKey, material.hMacSalt)
    private val random = SecureRandom()

    val isInitialized get() = encryptionKey != null

    /**
     * The working key is HMAC-SHA256 over the salt, cut to saltBytes and keyed with the material
     * key. The result is always 32 bytes, so AES runs with a 256-bit key. For example, a 32-byte
     * salt with saltBytes 16 uses only its first 16 bytes.
     */
    private fun derive(key: ByteArray, salt: ByteArray): ByteArray =
        mac(key, salt.copyOf(minOf(params.saltBytes, salt.size)))

    private fun mac(key: ByteArray, data: ByteArray): ByteArray =
        Mac.getInstance("HmacSHA256").run { init(SecretKeySpec(key, "HmacSHA256")); doFinal(data) }

    private fun cipher(mode: Int, iv: ByteArray) = Cipher.getInstance("AES/CBC/PKCS5Padding")
        .apply { init(mode, SecretKeySpec(encryptionKey!!, "AES"), IvParameterSpec(iv)) }

    fun encrypt(text: String): String {
        val iv = ByteArray(params.ivBytes).also(random::nextBytes)
        // The IV goes in front of the ciphertext; PKCS5 pads to 16-byte blocks, so a 5-byte text
        // gives 16 ciphertext bytes.
        val body = iv + cipher(Cipher.ENCRYPT_MODE, iv).doFinal(text.toByteArray())
        // The tag covers both the IV and the ciphertext, and is cut to macBytes.
        val tag = if (authenticated) mac(macKey!!, body).copyOf(params.macBytes) else ByteArray(0)
        // For example, 16 IV bytes + 16 ciphertext bytes + a 32-byte tag make 64 bytes, which
        // encode to 88 Base64 characters with no line breaks.
        return Base64.encodeToString(body + tag, Base64.NO_WRAP)
    }

    /** The text, or null (told to the listener) when it was altered or isn't this session's. */
    fun decrypt(encrypted: String): String? = try {
        val bytes = Base64.decode(encrypted, Base64.NO_WRAP)
        val tagSize = if (authenticated) params.macBytes else 0
        val body = bytes.copyOf(bytes.size - tagSize)
        // The tag is compared in constant time, and this happens before anything is decrypted.
        if (authenticated && !MessageDigest.isEqual(mac(macKey!!, body).copyOf(tagSize), bytes.copyOfRange(body.size, bytes.size))) {
            throw SecurityException("MAC mismatch")
        }
        val iv = body.copyOf(params.ivBytes)
        String(cipher(Cipher.DECRYPT_MODE, iv).doFinal(body, iv.size, body.size - iv.size))
    } catch (e: Exception) {
        // Every failure lands here: bad Base64, too little input, wrong padding, a MAC mismatch,
        // or use after dispose.
        material.listener.onCryptoError(e)
        null
    }

    /** Wipes the derived keys; the session can't be used after. */
    fun dispose() {
        // The bytes are zeroed before the references are dropped, so the key arrays are cleared
        // rather than left for collection.
        encryptionKey?.fill(0)
        macKey?.fill(0)
        encryptionKey = null
        macKey = null
    }
}
