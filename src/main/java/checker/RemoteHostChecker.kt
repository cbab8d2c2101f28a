package checker

import si.LocalPortChecker

/** Checks the port of a remote rule's destination: found when it names a port from 1 to 65535. */
class RemoteHostChecker(private val listener: Listener) {

    interface Listener {
        fun onHostFound()
        fun onHostCheckStarted()
        fun onHostCheckFinished()
        fun onHostNotFound()
    }

    fun check(port: CharSequence) {
        listener.onHostCheckStarted()
        if (LocalPortChecker.isValidPort(port)) listener.onHostFound() else listener.onHostNotFound()
        listener.onHostCheckFinished()
    }
}
