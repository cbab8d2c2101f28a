/*
 * Default writes each crypto error as a Timber warning with the message "crypto", and does nothing
 * more.
 */
package events

import timber.log.Timber

/** Hears what goes wrong in a crypto session. */
interface CryptoEventListener {

    fun onCryptoError(error: Exception)

    /** Logs the errors. */
    class Default : CryptoEventListener {
        override fun onCryptoError(error: Exception) = Timber.w(error, "crypto")
    }
}
