/*
 * Every check starts and finishes progress, with the validation in between.
 */
package si

/** Checks the port of a rule's destination: none leaves the step unfinished, one out of range is an error. */
class DestinationHostChecker(private val callback: Callback) {

    interface Callback {
        fun onPortError()
        fun onProgressStarted()
        fun onProgressFinished()
        fun disableNextButton()
    }

    fun check(port: CharSequence) {
        callback.onProgressStarted()
        when {
            // A blank port only disables Next, with no error. A valid port calls nothing but
            // progress, so enabling Next is left to the caller.
            port.isBlank() -> callback.disableNextButton()
            !LocalPortChecker.isValidPort(port) -> {
                callback.onPortError()
                callback.disableNextButton()
            }
        }
        callback.onProgressFinished()
    }
}
