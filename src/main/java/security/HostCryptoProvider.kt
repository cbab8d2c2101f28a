/*
 * The session lives in the companion, so every instance that create() returns shares it, and
 * reset() replaces it for all of them.
 */
package security

import android.util.Base64
import com.server.auditor.ssh.client.app.TermiusStorage
import crypto.CryptoKeyMaterial
import crypto.CryptoParams
import crypto.CryptoSession
import events.CryptoEventListener

/** The process's crypto session for the hosts' encrypted fields, on the stored local key material. */
class HostCryptoProvider private constructor() {

    /** Drops the session and opens a new one on the key material stored now, if there is any. */
    fun reset() {
        // The old session is disposed first, so it isn't used after the key material changes.
        session?.dispose()
        val storage = TermiusStorage.getInstance()
        val encryptionKey = storage.encryptionKeySyncSafely
        val hMacKey = storage.hMacKeySyncSafely
        // If either key is missing there is no session at all. Otherwise the stored salts are
        // decoded from Base64 without line wrapping.
        session = if (encryptionKey == null || hMacKey == null) null else CryptoSession(true,
            CryptoParams(storage.saltBytes, storage.ivBytes, storage.macBytes),
            CryptoKeyMaterial(encryptionKey, hMacKey, Base64.decode(storage.encryptionSaltBase64, Base64.NO_WRAP),
                Base64.decode(storage.hMacSaltBase64, Base64.NO_WRAP), CryptoEventListener.Default()))
    }

    companion object {
        private var session: CryptoSession? = null

        fun create() = HostCryptoProvider()
    }
}
