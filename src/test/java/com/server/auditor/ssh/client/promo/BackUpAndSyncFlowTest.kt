/*
 * Walks the back-up-and-sync promotion as a signed-in user against the SignedInApi rule's server.
 * It opens NavigationRouterActivity with the "backUpAndSyncDevicesScreen" action from the main
 * activity and presses the primary button step by step, checking each title. After the second
 * press, sync must be stored as on. After the mail press, the server's outbox must hold exactly
 * one (e-mail, "backup-and-sync") entry. With the server stopped, the same press must show the
 * no-connection message and keep the button's label so the user can retry.
 */
package com.server.auditor.ssh.client.promo

import android.content.Intent
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SignedInApi

@RunWith(RobolectricTestRunner::class)
class BackUpAndSyncFlowTest {
    @get:Rule
    val api = SignedInApi()

    @Test
    fun stepsAdvanceSyncIsStoredOnAndTheDesktopLinkIsMailed() {
        val main = startMainActivity()
        // As the account screen opens it.
        main.startActivity(Intent(main, NavigationRouterActivity::class.java).setAction("backUpAndSyncDevicesScreen"))
        val flow = nextActivity(main, NavigationRouterActivity::class.java)
        assertEquals("Back up and sync", text(flow, R.id.promo_title))

        click(flow, R.id.promo_primary_button)
        assertEquals("Secure sync", text(flow, R.id.promo_title))
        click(flow, R.id.promo_primary_button)
        assertTrue(TermiusStorage.getInstance().isSyncEnabled)
        assertEquals("Secure vault", text(flow, R.id.promo_title))

        click(flow, R.id.promo_primary_button)
        assertEquals("Syncing", text(flow, R.id.promo_title))
        waitFor { text(flow, R.id.promo_title) == "Get the desktop app" }

        click(flow, R.id.promo_primary_button)
        waitFor { text(flow, R.id.promo_message) == "We sent a link to your e-mail." }
        // The outbox records recipient and kind, so this also proves that no other mail was sent
        // during the flow.
        assertEquals(listOf("ada@example.com" to "backup-and-sync"), api.server.outbox)

        // Stopping the server makes the next request fail on the network, which the screen must
        // report without advancing.
        api.server.stop()
        click(flow, R.id.promo_primary_button)
        waitFor { text(flow, R.id.promo_message) == "No connection. Check your network and try again." }
        assertEquals("E-mail me a link", text(flow, R.id.promo_primary_button))
    }
}
