/*
 * Default is the only kind here, and its sizes come from the app's shared storage instance.
 */
package crypto

import com.server.auditor.ssh.client.app.TermiusStorage

/** The sizes of the salt, IV and MAC that sealed data is made with. */
sealed class CryptoConfig {
    abstract val params: CryptoParams

    /** The sizes the local crypto is set up with. */
    class Default : CryptoConfig() {
        /**
         * The sizes are read on every access, so no value is cached.
         */
        override val params: CryptoParams
            get() = TermiusStorage.getInstance().let { CryptoParams(it.saltBytes, it.ivBytes, it.macBytes) }
    }
}
