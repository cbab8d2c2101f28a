/*
 * Reports a port check to a listener; isValidPort also works on its own.
 */
package si

/** Checks a typed local port: digits naming a port from 1 to 65535. */
class LocalPortChecker(private val listener: Listener) {

    interface Listener {
        fun onCheckStarted()
        fun onCheckFinished()
        fun onInvalidPort()
        fun onValidationCleared()
    }

    /**
     * Always onCheckStarted, then onValidationCleared or onInvalidPort, then onCheckFinished.
     */
    fun validate(port: CharSequence) {
        listener.onCheckStarted()
        if (isValidPort(port)) listener.onValidationCleared() else listener.onInvalidPort()
        listener.onCheckFinished()
    }

    companion object {
        const val MAX_PORT = 65535

        /**
         * Null, non-numeric or overflowing text gives null from toIntOrNull, which is outside the
         * range: "0" and "65536" fail, "22" passes.
         */
        @JvmStatic
        fun isValidPort(port: CharSequence?): Boolean = port?.toString()?.toIntOrNull() in 1..MAX_PORT
    }
}
