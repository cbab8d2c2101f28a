/*
 * Checks synchronously through LocalPortChecker and always reports in one order on the caller's
 * thread: started, then valid or invalid, then finished.
 */
package checker

import si.LocalPortChecker

/** Checks the port of a remote rule's destination: valid when it names a port from 1 to 65535. */
class RemoteHostChecker(private val listener: Listener) {

    interface Listener {
        fun onPortValid()
        fun onPortCheckStarted()
        fun onPortCheckFinished()
        fun onPortInvalid()
    }

    fun check(port: CharSequence) {
        listener.onPortCheckStarted()
        if (LocalPortChecker.isValidPort(port)) listener.onPortValid() else listener.onPortInvalid()
        listener.onPortCheckFinished()
    }
}
