/*
 * Checks that the quick-import promotion's primary button mails a quick-import link to the
 * signed-in account through the server of the SignedInApi rule and reports it. It also checks
 * that, with the server stopped, the same button shows the no-connection message.
 */
package com.server.auditor.ssh.client.promo

import android.content.Intent
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SignedInApi

@RunWith(RobolectricTestRunner::class)
class QuickImportPromoTest {
    @get:Rule
    val api = SignedInApi()

    @Test
    fun theLinkLandsInTheOutboxAndWithoutNetworkTheErrorShows() {
        val main = startMainActivity()
        main.startActivity(Intent(main, NavigationRouterActivity::class.java).setAction("quickImportDesktopPromoScreen"))
        val promo = nextActivity(main, NavigationRouterActivity::class.java)

        click(promo, R.id.promo_primary_button)
        // The mail goes out off the main thread, so the test waits for the outbox before checking
        // it and the message.
        waitFor { api.server.outbox.isNotEmpty() }
        assertEquals(listOf("ada@example.com" to "quick-import"), api.server.outbox)
        assertEquals("We sent a link to your e-mail.", text(promo, R.id.promo_message))

        api.server.stop()
        click(promo, R.id.promo_primary_button)
        waitFor { text(promo, R.id.promo_message) == "No connection. Check your network and try again." }
    }
}
