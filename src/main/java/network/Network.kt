/*
 * Reads the platform connectivity service through the application context and calls the callback
 * once, before returning, with the answer.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import com.server.auditor.ssh.client.app.TermiusApplication

/** Tells the callback whether the device has a network connection now. */
fun checkInternetConnection(callback: (Boolean) -> Unit) {
    val connectivity = TermiusApplication.getTermiusAppContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    @Suppress("DEPRECATION")
    callback(connectivity.activeNetworkInfo?.isConnected == true)
}
