/*
 * Saves and updates a proxy through ProxyIdentitySync and reads the proxy and identity tables
 * directly. It checks that the proxy's identity is kept as a row of its own, rewritten in place
 * when the proxy is edited and deleted when the proxy drops it.
 */
package app.sync.proxy

import app.di.DatabaseHolder
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.proxy.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProxyIdentitySyncTest {

    private val sync = ProxyIdentitySync.companion
    private val db = DatabaseHolder.getInstance()

    @Test
    fun editingAProxyRewritesItsHiddenIdentityAndRemovingTheIdentityDeletesIt() {
        // Identity id 0 makes saveProxy create a new identity row and link it to the proxy; the
        // returned local id must not be null.
        val proxyId = sync.saveProxy(Proxy(0, Proxy.Type.socks5, "jump.example", 1080,
            Identity(0, null, "squid", "old", null, false)), null)!!
        val identityId = db.proxyDBAdapter.getItemByLocalId(proxyId).identityId!!

        sync.updateProxy(Proxy(proxyId, Proxy.Type.socks5, "jump.example", 1081,
            Identity(identityId, null, "proxyuser", "new", null, false)), null)

        val identity = db.identityDBAdapter.getItemByLocalId(identityId)
        assertEquals("proxyuser:new", "${identity.username}:${identity.password}")
        assertEquals(1081, db.proxyDBAdapter.getItemByLocalId(proxyId).port)

        // Updating with a null identity unlinks the identity and removes its row.
        sync.updateProxy(Proxy(proxyId, Proxy.Type.socks5, "jump.example", 1081, null), null)

        assertNull(db.proxyDBAdapter.getItemByLocalId(proxyId).identityId)
        assertNull(db.identityDBAdapter.getItemByLocalId(identityId))
    }
}
