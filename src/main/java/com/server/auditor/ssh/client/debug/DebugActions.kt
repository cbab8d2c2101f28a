/*
 * Replaces the stored local crypto with four fresh random values, then resets HostCryptoProvider.
 */
package com.server.auditor.ssh.client.debug

import android.util.Base64
import com.server.auditor.ssh.client.app.TermiusStorage
import security.HostCryptoProvider
import java.security.SecureRandom

/** Generates new local crypto: keys and salts for the local encryption, and a session on them. */
fun generateNewLocalCrypto(presenter: DebugPanelPresenter) {
    val random = SecureRandom()
    // Each call fills a new 32-byte array, so all four values differ. The last two are stored as
    // Base64 text without line breaks.
    fun bytes() = ByteArray(32).also(random::nextBytes)
    TermiusStorage.getInstance().setLocalCrypto(bytes(), bytes(),
        Base64.encodeToString(bytes(), Base64.NO_WRAP), Base64.encodeToString(bytes(), Base64.NO_WRAP))
    HostCryptoProvider.create().reset()
}
