/*
 * Turns connectivity callbacks into a cold flow of Online or Offline. It re-reads the active
 * network each time rather than relying on the network a callback names.
 */
package helpers

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The device's network state as a flow: the current state, then each change. */
class ContextHelper(context: Context) {

    enum class State { Initial, Online, Offline }

    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)

    @Suppress("DEPRECATION")
    private fun currentState() =
        if (connectivityManager.activeNetworkInfo?.isConnected == true) State.Online else State.Offline

    fun getStateFlow(): Flow<State> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(currentState())
            }

            override fun onLost(network: Network) {
                // Losing one network while another stays active still sends Online.
                trySend(currentState())
            }
        }
        // The current state is sent before registering, so a collector always starts with one
        // value.
        trySend(currentState())
        connectivityManager.registerDefaultNetworkCallback(callback)
        // Stopping the collector unregisters the callback.
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }
}
