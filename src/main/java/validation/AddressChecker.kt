/*
 * Checks a typed address synchronously between startLoading and stopLoading. The listener hears
 * only of failure: the address is neither empty, host-name-like nor IPv6-like.
 */
package validation

/**
 * Checks a bind address as it is typed: empty (the default address), an IPv4 or IPv6 literal or a
 * host name. An address that is none of these goes to onInvalidBindAddress; the step's Cancel
 * button reaches the listener as onCancelClicked.
 */
class AddressChecker(private val listener: Listener) {

    interface Listener {
        fun startLoading()
        fun stopLoading()
        fun onCancelClicked()
        fun onInvalidBindAddress()
    }

    fun check(address: CharSequence) {
        listener.startLoading()
        if (!isValidAddress(address)) listener.onInvalidBindAddress()
        listener.stopLoading()
    }

    companion object {
        private val HOST_NAME = Regex("[A-Za-z0-9]([A-Za-z0-9-]{0,62})(\\.[A-Za-z0-9]([A-Za-z0-9-]{0,62}))*")
        /**
         * Any mix of hex digits, colons and dots with at least one colon, e.g. ::1.
         */
        private val IPV6 = Regex("[0-9A-Fa-f:.]*:[0-9A-Fa-f:.]*")

        @JvmStatic
        fun isValidAddress(address: CharSequence): Boolean =
            address.isEmpty() || HOST_NAME.matches(address) || IPV6.matches(address)
    }
}
