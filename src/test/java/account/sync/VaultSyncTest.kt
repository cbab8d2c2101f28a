/*
 * Checks that a Premium account's first sync stores the server's groups, identities and proxies,
 * with their remote links turned into local ids. A later full sync must update the existing proxy
 * row instead of adding one. The test fills the rule's account lists with JSON objects from item.
 * sync waits until the bulk last-synced time is stored.
 */
package account.sync

import app.di.DatabaseHolder
import com.server.auditor.ssh.client.app.TermiusStorage
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SignedInApi

@RunWith(RobolectricTestRunner::class)
class VaultSyncTest {

    @get:Rule
    val api = SignedInApi()

    /**
     * Numbers and booleans become JSON primitives as such; anything else is cast to a nullable
     * string, so another type fails the cast.
     */
    private fun item(vararg fields: Pair<String, Any?>) = JsonObject(fields.associate { (name, value) ->
        name to when (value) {
            is Number -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            else -> JsonPrimitive(value as String?)
        }
    })

    /** Runs the account sync, which starts the vault's first full sync, and waits for its end. */
    private fun sync() {
        runBlocking { DatabaseHolder.getInstance().syncServiceHelper.startProfileAndBulkSync().join() }
        val prefs = TermiusStorage.getInstance().insensitiveKeyValueRepository
        for (i in 0 until 500) {
            // Polls every 10 ms, up to 500 times. A wait that runs out does not fail here; the
            // asserts that follow do.
            if (!prefs.getString("Last Synced Time for bulk", "").isNullOrEmpty()) break
            Thread.sleep(10)
        }
        Thread.sleep(50)
    }

    @Test
    fun firstSyncOfAProAccountStoresItsGroupsIdentitiesAndProxiesAndALaterOneMergesInPlace() {
        api.account.planType = "Premium"
        // Staging is listed before its parent Servers, so the parent link must hold whatever the
        // order.
        api.account.groups += item("id" to 11, "label" to "Staging", "parent_group" to 10)
        api.account.groups += item("id" to 10, "label" to "Servers")
        api.account.identities += item("id" to 21, "label" to "deploy", "username" to "deployer", "password" to "pw", "is_visible" to true)
        // Identity 22 is hidden and has no label: it must not be among the visible identities, yet
        // the proxy still links to it.
        api.account.identities += item("id" to 22, "username" to "squid", "is_visible" to false)
        api.account.proxies += item("id" to 31, "type" to "http", "hostname" to "proxy.example", "port" to 3128, "identity" to 22)

        sync()

        val db = DatabaseHolder.getInstance()
        val servers = db.groupDBAdapter.getItemByRemoteId(10)!!
        val staging = db.groupDBAdapter.getItemByRemoteId(11)!!
        assertEquals("Servers", servers.title)
        // Remote parent 10 becomes the local row id of Servers, and only Servers is top-level.
        assertEquals(servers.idInDatabase, staging.parentGroupId)
        assertEquals(listOf("Servers"), db.groupDBAdapter.getItemsListByGroupId(null).map { it.title })
        assertEquals(listOf("deploy"), db.identityDBAdapter.getVisibleItems().map { it.title })
        val proxy = db.proxyDBAdapter.getItemByRemoteId(31)!!
        assertEquals("proxy.example:3128", "${proxy.host}:${proxy.port}")
        assertEquals("squid", db.identityDBAdapter.getItemByLocalId(proxy.identityId!!).username)

        // A later sync merges the server's change into the same row.
        api.account.proxies[0] = item("id" to 31, "type" to "socks5", "hostname" to "proxy.example", "port" to 1080)
        // After the server's proxy changes to socks5 on 1080, the full sync must leave exactly one
        // proxy row with its old local id and the new values.
        runBlocking { db.syncServiceHelper.startFullSync().join() }

        assertEquals(listOf(proxy.idInDatabase to "socks5:1080"), db.proxyDBAdapter.itemList.map { it.idInDatabase to "${it.type}:${it.port}" })
    }
}
