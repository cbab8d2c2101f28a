/*
 * Opens the entity editor on its NSD screen and plays the network's part through Robolectric's
 * NsdManager shadow. Each service is reported found on the discovery listener the screen
 * registered, and then resolved on the resolve listener registered for that service, after which
 * the list shows its label and host:port. Picking a row finishes the editor with that address and
 * port as result extras.
 */
package app.tags

import android.app.Activity
import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.EntityEditor
import hosts.startEntityEditor
import hosts.waitUntil
import nsd.NsdScanner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowNsdManager
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class NsdSearchTest {

    private fun service(name: String) = NsdServiceInfo().apply { serviceName = name; serviceType = NsdScanner.SERVICE_TYPE }

    @Test
    fun servicesFoundOnTheNetworkAreListedAndPickingOneReturnsItsAddressAndPort() {
        val editor = startEntityEditor { putExtra(EntityEditor.EXTRA_SCREEN, EntityEditor.SCREEN_NSD) }
        val nsd = Shadow.extract<ShadowNsdManager>(editor.getSystemService(Context.NSD_SERVICE) as NsdManager)
        // single fails unless the screen started exactly one discovery for the service type.
        val discovery = nsd.getDiscoveryListeners(NsdScanner.SERVICE_TYPE)!!.single()

        // The network answers: two SSH servers, each found and then resolved.
        for ((name, address, port) in listOf(Triple("nas", "192.168.1.20", 22), Triple("pi", "192.168.1.31", 2222))) {
            val found = service(name)
            discovery.onServiceFound(found)
            val resolved = service(name).apply { host = InetAddress.getByName(address); this.port = port }
            // The resolve listener is looked up by the found service, so a service can only be
            // resolved after it was found.
            nsd.getResolveListeners(found)!!.single().onServiceResolved(resolved)
        }

        val list = editor.findViewById<RecyclerView>(R.id.hosts_suggestions_recycler_view)
        fun rows(): List<String> {
            // Measuring and laying out the list makes it create the child rows that are read
            // below.
            list.measure(0, 0)
            list.layout(0, 0, 1000, 2000)
            return (0 until list.childCount).map { i ->
                list.getChildAt(i).let { "${it.findViewById<TextView>(R.id.label).text} ${it.findViewById<TextView>(R.id.address).text}" }
            }
        }
        // waitUntil retries because the rows arrive asynchronously after resolution.
        waitUntil { rows() == listOf("nas 192.168.1.20:22", "pi 192.168.1.31:2222") }

        list.getChildAt(1).performClick()
        waitUntil { editor.isFinishing }

        val result = shadowOf(editor).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // Row 1 is the second service, so the result carries its address and port 2222; the
        // default of 0 would show that the port extra is missing.
        assertEquals("192.168.1.31:2222", "${result.getStringExtra(EntityEditor.EXTRA_ADDRESS)}:${result.getIntExtra(EntityEditor.EXTRA_PORT, 0)}")
    }
}
