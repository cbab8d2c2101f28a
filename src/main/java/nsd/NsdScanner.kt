/*
 * Wraps the caller's discovery listener so that each found service is resolved before the caller
 * hears of it. All other discovery callbacks pass straight through by delegation. Found services
 * wait in a queue guarded by its own lock. A single chain of resolve calls drains the queue, and
 * each resolve callback starts the next, so only one resolve is in flight at a time.
 */
package nsd

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo

/**
 * Looks for SSH servers on the local network (DNS-SD, _ssh._tcp). The listener hears of the
 * search starting and stopping, and of each service found once it is resolved to an address and
 * port; a service that can't be resolved is left out.
 */
class NsdScanner(context: Context) {

    private val nsdManager = context.getSystemService(Context.NSD_SERVICE) as NsdManager
    private var discoveryListener: NsdManager.DiscoveryListener? = null

    fun start(listener: NsdManager.DiscoveryListener) {
        // Stopping first keeps at most one discovery listener registered with the manager, so a
        // second start replaces the first search.
        stop()
        val discovery = object : NsdManager.DiscoveryListener by listener {
            private val pending = ArrayDeque<NsdServiceInfo>()
            private var resolving = false

            override fun onServiceFound(serviceInfo: NsdServiceInfo) {
                synchronized(pending) {
                    pending.addLast(serviceInfo)
                    // A chain is already running and will take this service from the queue, so no
                    // second resolve is started.
                    if (resolving) return
                    resolving = true
                }
                resolveNext()
            }

            private fun resolveNext() {
                val next = synchronized(pending) {
                    // An empty queue ends the chain; the flag is cleared under the lock, so the
                    // next found service starts a new chain.
                    pending.removeFirstOrNull() ?: run { resolving = false; return }
                }
                nsdManager.resolveService(next, object : NsdManager.ResolveListener {
                    // A failed resolve skips that service and moves on, so one bad service never
                    // stalls the queue.
                    override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) = resolveNext()

                    override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
                        listener.onServiceFound(serviceInfo)
                        resolveNext()
                    }
                })
            }
        }
        discoveryListener = discovery
        nsdManager.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discovery)
    }

    fun stop() {
        discoveryListener?.let(nsdManager::stopServiceDiscovery)
        discoveryListener = null
    }

    companion object {
        const val SERVICE_TYPE = "_ssh._tcp."
    }
}
