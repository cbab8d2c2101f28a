/*
 * Adapts a network service discovery result to Suggestion, reading from the service info on each
 * access.
 */
package suggestions

import android.net.nsd.NsdServiceInfo

/** A service found on the local network; fallbackPort stands for a port the service didn't give. */
class NsdServiceSuggestion(private val serviceInfo: NsdServiceInfo, private val fallbackPort: Int) : Suggestion {

    override fun getIdentifier(): Any = serviceInfo.serviceName + "." + serviceInfo.serviceType

    override val title: String
        get() = serviceInfo.serviceName

    override val address: String?
        get() = serviceInfo.host?.hostAddress

    /**
     * A port of 0 or less falls back: port 0 with fallback 22 gives 22.
     */
    override val port: Int
        get() = serviceInfo.port.takeIf { it > 0 } ?: fallbackPort
}
